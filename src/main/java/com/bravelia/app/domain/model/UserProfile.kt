/*
 * Holds a user's identity; roles default to empty and two-factor to disabled.
 */
package com.bravelia.app.domain.model

data class UserProfile(
    val id: String,
    val name: String,
    val email: String,
    val roles: List<String> = emptyList(),
    val twoFactorEnabled: Boolean = false
)
