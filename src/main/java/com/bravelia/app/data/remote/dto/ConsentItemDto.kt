/*
 * Whether one legal document is accepted, plus its current version string.
 */
package com.bravelia.app.data.remote.dto

data class ConsentItemDto(
    val accepted: Boolean,
    val currentVersion: String,
)
