package com.bravelia.app.data.remote

/**
 * Creates a draft company; everything else is sent later through the update calls.
 */
data class CreateCompanyRequest(val name: String)
