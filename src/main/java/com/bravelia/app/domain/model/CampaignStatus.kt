/*
 * The four states a Campaign's status field can hold.
 */
package com.bravelia.app.domain.model

enum class CampaignStatus {
    DRAFT,
    ACTIVE,
    PAUSED,
    FINISHED
}
