/*
 * Six screens or slots where a Campaign's ads can be placed.
 */
package com.bravelia.app.domain.model

enum class AdPlacement {
    HOME,
    FEED,
    CATEGORY,
    SEARCH,
    MAP,
    RECOMMENDATIONS
}
