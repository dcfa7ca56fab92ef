/*
 * Records whether one consent was accepted, along with its current version string.
 */
package com.bravelia.app.domain.model

data class ConsentItem(
    val accepted: Boolean,
    val currentVersion: String
)
