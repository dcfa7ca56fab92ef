/*
 * Declares suspending Retrofit calls that create an order under a company and fetch one back by
 * company and order id, both returning an OrderDto.
 */
package com.bravelia.app.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OrdersApi {
    @POST("companies/{companyId}/orders")
    suspend fun create(
        @Path("companyId") companyId: String,
        @Body request: CreateOrderRequest,
    ): OrderDto

    @GET("companies/{companyId}/orders/{orderId}")
    suspend fun get(
        @Path("companyId") companyId: String,
        @Path("orderId") orderId: String,
    ): OrderDto
}
