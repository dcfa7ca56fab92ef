/*
 * Backs the company-creation wizard by sending each step to remote APIs and wrapping every call in
 * runCatching, so an exception comes back as a failed Result instead of being thrown. createDraft
 * returns the new company id, which each later submit and publish call needs. Each step sends one
 * UpdateCompanyRequest holding that step's fields and a numeric wizardStep marker from Step.
 * submitName sends no marker. Business hours go to the catalog API before the step update.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.BusinessHourEntry
import com.bravelia.app.data.remote.CatalogApi
import com.bravelia.app.data.remote.CategoriesApi
import com.bravelia.app.data.remote.CompaniesApi
import com.bravelia.app.data.remote.CreateCompanyRequest
import com.bravelia.app.data.remote.UpdateBusinessHoursRequest
import com.bravelia.app.data.remote.UpdateCompanyRequest
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.repository.CompanyWizardRepository
import com.bravelia.app.domain.repository.WizardBusinessHour
import javax.inject.Inject

class CompanyWizardRepositoryImpl @Inject constructor(
    private val categoriesApi: CategoriesApi,
    private val companiesApi: CompaniesApi,
    private val catalogApi: CatalogApi,
) : CompanyWizardRepository {

    /**
     * Root and child listings copy only id, name and slug into CategoryOption, and an empty API
     * list gives a successful empty Result.
     */
    override suspend fun listRootCategories(): Result<List<CategoryOption>> = runCatching {
        categoriesApi.listRoots().map { CategoryOption(it.id, it.name, it.slug) }
    }

    override suspend fun listChildCategories(parentId: String): Result<List<CategoryOption>> = runCatching {
        categoriesApi.listChildren(parentId).map { CategoryOption(it.id, it.name, it.slug) }
    }

    override suspend fun createDraft(name: String): Result<String> = runCatching {
        companiesApi.create(CreateCompanyRequest(name = name)).id
    }

    override suspend fun submitName(companyId: String, name: String): Result<Unit> = runCatching {
        // Renaming is not a wizard step, so no wizardStep is sent.
        companiesApi.update(companyId, UpdateCompanyRequest(name = name))
        // The update's return value is dropped, and the trailing Unit makes the Result type Unit.
        Unit
    }

    override suspend fun submitCategory(companyId: String, categoryId: String): Result<Unit> = runCatching {
        companiesApi.update(companyId, UpdateCompanyRequest(categoryId = categoryId, wizardStep = Step.CATEGORY_DONE))
        Unit
    }

    override suspend fun submitLocation(
        companyId: String,
        cityId: String,
        address: String,
        postalCode: String,
        neighborhoodId: String?,
        lat: Double?,
        lng: Double?,
    ): Result<Unit> = runCatching {
        companiesApi.update(companyId, UpdateCompanyRequest(
            cityId = cityId,
            neighborhoodId = neighborhoodId,
            address = address,
            postalCode = postalCode,
            lat = lat,
            lng = lng,
            wizardStep = Step.LOCATION_DONE,
        ))
        Unit
    }

    override suspend fun submitContact(
        companyId: String,
        phone: String?,
        whatsapp: String?,
        instagram: String?,
        website: String?,
    ): Result<Unit> = runCatching {
        companiesApi.update(companyId, UpdateCompanyRequest(
            phone = phone, whatsapp = whatsapp, instagram = instagram, website = website, wizardStep = Step.CONTACT_DONE,
        ))
        Unit
    }

    override suspend fun submitDescription(companyId: String, description: String?): Result<Unit> = runCatching {
        companiesApi.update(companyId, UpdateCompanyRequest(description = description, wizardStep = Step.DESCRIPTION_DONE))
        Unit
    }

    override suspend fun submitBusinessHours(companyId: String, days: List<WizardBusinessHour>): Result<Unit> =
        runCatching {
            // The calls run in order: if replacing hours throws, the step update is skipped and
            // the marker does not advance. If only the second call fails, the hours are already
            // replaced but the Result is still a failure.
            catalogApi.replaceBusinessHours(
                companyId,
                UpdateBusinessHoursRequest(
                    days.map { BusinessHourEntry(it.weekday, it.opensAt, it.closesAt, it.isClosed) },
                ),
            )
            // Hours are stored separately; this only advances the wizard step.
            companiesApi.update(companyId, UpdateCompanyRequest(wizardStep = Step.HOURS_DONE))
            Unit
        }

    override suspend fun publish(companyId: String): Result<Unit> = runCatching {
        // publish sends only the final marker and does not check that earlier steps were
        // submitted.
        companiesApi.update(companyId, UpdateCompanyRequest(wizardStep = Step.DONE))
        Unit
    }
}

/**
 * Markers are listed out of numeric order and are not contiguous: sorted, they run CATEGORY_DONE
 * 4, LOCATION_DONE 5, CONTACT_DONE 6, DESCRIPTION_DONE 10, HOURS_DONE 12, DONE 13. Changing a
 * value changes what the server receives for that step.
 */
private object Step {
    const val LOCATION_DONE = 5
    const val CATEGORY_DONE = 4
    const val CONTACT_DONE = 6
    const val HOURS_DONE = 12
    const val DESCRIPTION_DONE = 10
    const val DONE = 13
}
