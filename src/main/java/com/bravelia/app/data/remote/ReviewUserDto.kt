/*
 * Author part of a ReviewDto, carrying only a nullable name.
 */
package com.bravelia.app.data.remote

data class ReviewUserDto(val name: String?)
