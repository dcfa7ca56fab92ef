package com.bravelia.app.presentation.search

import com.bravelia.app.domain.model.CompanyCard

/**
 * Query and filters of the search screen plus the results loaded so far; a null nextCursor means
 * the last page is shown. loading starts true because the first search waits for the location.
 */
data class SearchUiState(
    val query: String,
    val categoryId: String?,
    val categoryName: String?,
    val openNowOnly: Boolean = false,
    val sort: String = "relevance",
    val loading: Boolean = true,
    val error: String? = null,
    val items: List<CompanyCard> = emptyList(),
    val nextCursor: String? = null,
)
