/*
 * Review payload holding an integer rating and an optional comment.
 */
package com.bravelia.app.data.remote

data class CreateReviewRequest(val rating: Int, val comment: String?)
