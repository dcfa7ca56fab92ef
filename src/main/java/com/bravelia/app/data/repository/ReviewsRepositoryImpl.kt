/*
 * Lists and submits a company's reviews through ReviewsApi, with each call wrapped in runCatching
 * so errors come back as a failed Result.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.CreateReviewRequest
import com.bravelia.app.data.remote.ReviewsApi
import com.bravelia.app.domain.model.Review
import com.bravelia.app.domain.repository.ReviewsRepository
import javax.inject.Inject

class ReviewsRepositoryImpl @Inject constructor(private val api: ReviewsApi) : ReviewsRepository {

    override suspend fun listByCompany(companyId: String): Result<List<Review>> = runCatching {
        api.list(companyId).map {
            // A review with a null user, or a user with a null name, gets the fixed placeholder
            // name.
            Review(
                id = it.id,
                userName = it.user?.name ?: "Usuário",
                rating = it.rating,
                comment = it.comment,
                ownerReply = it.ownerReply,
            )
        }
    }

    override suspend fun submitReview(companyId: String, rating: Int, comment: String?): Result<Unit> = runCatching {
        // The request goes to upsert and its response is dropped, so success carries only Unit.
        api.upsert(companyId, CreateReviewRequest(rating = rating, comment = comment))
        Unit
    }
}
