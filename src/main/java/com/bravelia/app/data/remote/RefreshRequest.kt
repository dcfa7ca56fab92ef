/*
 * Request body that wraps a single refresh token value.
 */
package com.bravelia.app.data.remote

data class RefreshRequest(val refreshToken: String)
