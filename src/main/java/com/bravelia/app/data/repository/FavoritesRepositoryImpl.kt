/*
 * Toggles a company favorite through the remote API and returns the favorited state that the
 * response reports.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.FavoritesApi
import com.bravelia.app.data.remote.ToggleFavoriteRequest
import com.bravelia.app.domain.repository.FavoritesRepository
import javax.inject.Inject

class FavoritesRepositoryImpl @Inject constructor(
    private val api: FavoritesApi,
) : FavoritesRepository {

    override suspend fun toggleCompanyFavorite(companyId: String): Result<Boolean> = runCatching {
        // Sends the fixed kind "company" with the id; runCatching turns any thrown error into a
        // failed Result.
        api.toggle(ToggleFavoriteRequest("company", companyId)).favorited
    }
}
