/*
 * Declares suspending calls to list and submit a company's reviews, wrapping each outcome in
 * Result.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.Review

interface ReviewsRepository {
    suspend fun listByCompany(companyId: String): Result<List<Review>>
    suspend fun submitReview(companyId: String, rating: Int, comment: String?): Result<Unit>
}
