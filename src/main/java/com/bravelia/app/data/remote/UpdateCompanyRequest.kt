package com.bravelia.app.data.remote

/**
 * Every field defaults to null and null fields are left out of the JSON, so each call sends only
 * what it changes.
 */
data class UpdateCompanyRequest(
    val name: String? = null,
    val categoryId: String? = null,
    val cityId: String? = null,
    val neighborhoodId: String? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val phone: String? = null,
    val whatsapp: String? = null,
    val instagram: String? = null,
    val website: String? = null,
    val description: String? = null,
    val wizardStep: Int? = null,
)
