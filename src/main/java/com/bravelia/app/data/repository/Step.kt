package com.bravelia.app.data.repository

/**
 * The values are not in declaration order, and DONE (13) is the highest.
 */
private object Step {
    const val LOCATION_DONE = 5
    const val CATEGORY_DONE = 4
    const val CONTACT_DONE = 6
    const val HOURS_DONE = 12
    const val DESCRIPTION_DONE = 10
    const val DONE = 13
}
