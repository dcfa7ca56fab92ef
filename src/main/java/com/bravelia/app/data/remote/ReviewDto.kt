package com.bravelia.app.data.remote

/**
 * The author may be absent, or have no name; comment and ownerReply are optional.
 */
data class ReviewDto(
    val id: String,
    val user: ReviewUserDto?,
    val rating: Int,
    val comment: String?,
    val ownerReply: String?,
)
