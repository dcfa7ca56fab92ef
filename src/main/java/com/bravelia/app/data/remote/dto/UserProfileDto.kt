/*
 * User record where roles defaults to empty and twoFactorEnabled to false when not passed.
 */
package com.bravelia.app.data.remote.dto

data class UserProfileDto(
    val id: String,
    val name: String,
    val email: String,
    val roles: List<String> = emptyList(),
    val twoFactorEnabled: Boolean = false,
)
