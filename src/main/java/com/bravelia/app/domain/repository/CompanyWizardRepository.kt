/*
 * Declares a company setup flow: browsing categories, creating a draft, submitting name, category,
 * location, description, contact and hours, then publishing. createDraft takes only a name and
 * returns a String. Each later step takes a companyId.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.CategoryOption

interface CompanyWizardRepository {
    suspend fun listRootCategories(): Result<List<CategoryOption>>
    /**
     * Children are fetched per parentId, so a category tree is walked one level per call.
     */
    suspend fun listChildCategories(parentId: String): Result<List<CategoryOption>>
    suspend fun createDraft(name: String): Result<String>
    suspend fun submitName(companyId: String, name: String): Result<Unit>
    suspend fun submitCategory(companyId: String, categoryId: String): Result<Unit>
    /**
     * A null neighborhood, lat or lng leaves that field unset.
     */
    suspend fun submitLocation(
        companyId: String,
        cityId: String,
        address: String,
        postalCode: String,
        neighborhoodId: String?,
        lat: Double?,
        lng: Double?,
    ): Result<Unit>
    suspend fun submitDescription(companyId: String, description: String?): Result<Unit>
    /**
     * Each contact channel is nullable on its own, so any subset may be sent.
     */
    suspend fun submitContact(
        companyId: String,
        phone: String?,
        whatsapp: String?,
        instagram: String?,
        website: String?,
    ): Result<Unit>
    /**
     * Sends all days in one list instead of one call per day.
     */
    suspend fun submitBusinessHours(companyId: String, days: List<WizardBusinessHour>): Result<Unit>
    suspend fun publish(companyId: String): Result<Unit>
}
