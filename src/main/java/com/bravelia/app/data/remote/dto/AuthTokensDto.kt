/*
 * Token pair from auth calls; TokenAuthenticator saves both after a refresh.
 */
package com.bravelia.app.data.remote.dto

data class AuthTokensDto(
    val accessToken: String,
    val refreshToken: String,
)
