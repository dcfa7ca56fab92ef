/*
 * The six objectives a Campaign's objective field can hold.
 */
package com.bravelia.app.domain.model

enum class CampaignObjective {
    VIEWS,
    CONTACTS,
    VISITS,
    PROMOTION,
    LAUNCH,
    FOLLOWERS
}
