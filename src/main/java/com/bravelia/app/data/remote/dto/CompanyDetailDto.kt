/*
 * Carries one company's detail fields, with its location nested as a GeoPointDto; the class has no
 * behavior beyond data-class equality, copying and string output.
 */
package com.bravelia.app.data.remote.dto

data class CompanyDetailDto(
    val id: String,
    val name: String,
    val slug: String,
    val categoryId: String?,
    val description: String?,
    val logoUrl: String?,
    val coverUrl: String?,
    val phone: String?,
    val whatsapp: String?,
    val instagram: String?,
    val website: String?,
    val address: String?,
    val location: GeoPointDto?,
    val status: String,
    val verificationStatus: String?
)
