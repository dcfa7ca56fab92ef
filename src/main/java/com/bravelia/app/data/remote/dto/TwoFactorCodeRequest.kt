/*
 * Body carrying the code entered for a two-factor step.
 */
package com.bravelia.app.data.remote.dto

data class TwoFactorCodeRequest(val code: String)
