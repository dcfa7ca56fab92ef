/*
 * Body of a login call: the account's email and password.
 */
package com.bravelia.app.data.remote.dto

data class LoginRequest(val email: String, val password: String)
