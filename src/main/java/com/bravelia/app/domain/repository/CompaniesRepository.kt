/*
 * Declares calls to list the user's companies and to load, suspend, reactivate or delete one by
 * id.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.ManagedCompany
import com.bravelia.app.domain.model.MyCompany

interface CompaniesRepository {
    suspend fun listMine(): Result<List<MyCompany>>
    suspend fun getManaged(companyId: String): Result<ManagedCompany>
    /**
     * Kotlin accepts suspend as a function name because it is a modifier keyword, not a hard
     * keyword.
     */
    suspend fun suspend(companyId: String): Result<Unit>
    suspend fun reactivate(companyId: String): Result<Unit>
    suspend fun delete(companyId: String): Result<Unit>
}
