/*
 * Page of CompanyCardDto search results with a nullable nextCursor, shaped like
 * NotificationPageDto.
 */
package com.bravelia.app.data.remote.dto

data class SearchResultDto(val items: List<CompanyCardDto>, val nextCursor: String?)
