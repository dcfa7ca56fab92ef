/*
 * Adapts CompaniesApi calls to the CompaniesRepository contract and maps DTOs to domain models.
 * Each call is wrapped in runCatching, so network, HTTP and mapping errors come back as
 * Result.failure instead of being thrown. Callers must therefore inspect the Result rather than
 * catch exceptions.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.CompaniesApi
import com.bravelia.app.domain.model.ManagedCompany
import com.bravelia.app.domain.model.ManagedCompanyStatus
import com.bravelia.app.domain.model.MyCompany
import com.bravelia.app.domain.repository.CompaniesRepository
import javax.inject.Inject

/**
 * Every call returns a Result; suspend, reactivate and delete drop the response body.
 */
class CompaniesRepositoryImpl @Inject constructor(
    private val api: CompaniesApi,
) : CompaniesRepository {

    override suspend fun listMine(): Result<List<MyCompany>> = runCatching {
        // Copies six fields of each summary into MyCompany in order; status is passed on as the
        // API gives it, unlike in getManaged.
        api.mine().map { MyCompany(it.id, it.name, it.slug, it.logoUrl, it.coverUrl, it.status) }
    }

    /**
     * The status is upper-cased to match ManagedCompanyStatus; an unknown one fails the call.
     */
    override suspend fun getManaged(companyId: String): Result<ManagedCompany> = runCatching {
        val c = api.getManaged(companyId)
        ManagedCompany(
            name = c.name,
            categoryId = c.categoryId,
            address = c.address,
            phone = c.phone,
            whatsapp = c.whatsapp,
            instagram = c.instagram,
            website = c.website,
            description = c.description,
            status = ManagedCompanyStatus.valueOf(c.status.uppercase()),
        )
    }

    override suspend fun suspend(companyId: String): Result<Unit> = runCatching {
        // The trailing Unit makes the lambda's result Unit whatever the API call returns.
        api.suspend(companyId)
        Unit
    }

    override suspend fun reactivate(companyId: String): Result<Unit> = runCatching {
        api.reactivate(companyId)
        Unit
    }

    override suspend fun delete(companyId: String): Result<Unit> = runCatching {
        api.delete(companyId)
    }
}
