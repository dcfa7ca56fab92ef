package com.bravelia.app.domain.model

/**
 * The company as its owner edits it.
 */
data class ManagedCompany(
    val name: String,
    val categoryId: String?,
    val address: String?,
    val phone: String?,
    val whatsapp: String?,
    val instagram: String?,
    val website: String?,
    val description: String?,
    val status: ManagedCompanyStatus,
)
