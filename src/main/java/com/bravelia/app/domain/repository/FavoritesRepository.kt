/*
 * Toggles a company favorite by id, and the returned Boolean is the state after the toggle.
 */
package com.bravelia.app.domain.repository

interface FavoritesRepository {
    suspend fun toggleCompanyFavorite(companyId: String): Result<Boolean>
}
