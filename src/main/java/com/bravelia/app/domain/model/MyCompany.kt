package com.bravelia.app.domain.model

/**
 * A company the signed-in user owns; status is the raw server string.
 */
data class MyCompany(
    val id: String,
    val name: String,
    val slug: String,
    val logoUrl: String?,
    val coverUrl: String?,
    val status: String,
)
