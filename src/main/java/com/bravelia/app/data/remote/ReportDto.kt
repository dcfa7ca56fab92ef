/*
 * Reply to a report request, holding only its id and status.
 */
package com.bravelia.app.data.remote

data class ReportDto(
    val id: String,
    val status: String,
)
