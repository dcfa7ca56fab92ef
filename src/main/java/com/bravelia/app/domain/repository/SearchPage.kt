/*
 * Holds one page of company cards with an optional next cursor.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.CompanyCard

data class SearchPage(
    val items: List<CompanyCard>,
    val nextCursor: String?,
)
