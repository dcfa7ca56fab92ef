/*
 * Walks the category tree one level at a time: roots first, then each parent's children.
 */
package com.bravelia.app.data.remote

import retrofit2.http.GET
import retrofit2.http.Path

interface CategoriesApi {
    @GET("categories")
    suspend fun listRoots(): List<CategoryDto>

    @GET("categories/{parentId}/children")
    suspend fun listChildren(@Path("parentId") parentId: String): List<CategoryDto>
}
