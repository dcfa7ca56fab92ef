/*
 * Carries one review: a rating, an optional comment and the owner's optional reply.
 */
package com.bravelia.app.domain.model

data class Review(
    val id: String,
    val userName: String,
    val rating: Int,
    val comment: String?,
    val ownerReply: String?
)
