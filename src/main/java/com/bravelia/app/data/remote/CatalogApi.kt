/*
 * Declares the Retrofit endpoints for managing a company's gallery media, business hours,
 * products, promotions and usage limits, with every path scoped by company id. Uploads and
 * replacements are multipart requests whose parts the caller builds from okhttp3 types. Setting
 * the primary item and reordering return a list of MediaAssetDto, while upload and replace return
 * a single asset. Products and promotions are listed from their manage routes but created on the
 * plain collection paths.
 */
package com.bravelia.app.data.remote

import com.bravelia.app.data.remote.dto.MediaAssetDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface CatalogApi {
    @GET("companies/{companyId}/gallery")
    suspend fun listGallery(@Path("companyId") companyId: String): List<MediaAssetDto>

    /**
     * mediaType travels as its own RequestBody part beside the file. The file part has no name in
     * its annotation, as Retrofit requires for MultipartBody.Part, so its form name and filename
     * come from how the caller built the part.
     */
    @Multipart
    @POST("companies/{companyId}/gallery/upload")
    suspend fun uploadGalleryMedia(
        @Path("companyId") companyId: String,
        @Part("mediaType") mediaType: RequestBody,
        @Part file: MultipartBody.Part,
    ): MediaAssetDto

    /**
     * Returns a list rather than the one changed asset, so the caller can take the whole returned
     * list after the change.
     */
    @POST("companies/{companyId}/gallery/{mediaId}/primary")
    suspend fun setPrimaryGalleryMedia(
        @Path("companyId") companyId: String,
        @Path("mediaId") mediaId: String,
    ): List<MediaAssetDto>

    /**
     * Returns no body, so removing the item from any local list is left to the caller.
     */
    @DELETE("companies/{companyId}/gallery/{mediaId}")
    suspend fun deleteGalleryMedia(
        @Path("companyId") companyId: String,
        @Path("mediaId") mediaId: String,
    )

    /**
     * Sends the new order as a ReorderGalleryRequest body and returns the list the server sends
     * back.
     */
    @PUT("companies/{companyId}/gallery/reorder")
    suspend fun reorderGallery(
        @Path("companyId") companyId: String,
        @Body request: ReorderGalleryRequest,
    ): List<MediaAssetDto>

    /**
     * Unlike upload, only the file part is sent here, with no mediaType part, and the media id
     * stays in the path.
     */
    @Multipart
    @PUT("companies/{companyId}/gallery/{mediaId}/replace")
    suspend fun replaceGalleryMedia(
        @Path("companyId") companyId: String,
        @Path("mediaId") mediaId: String,
        @Part file: MultipartBody.Part,
    ): MediaAssetDto

    @GET("companies/{companyId}/business-hours")
    suspend fun getBusinessHours(@Path("companyId") companyId: String): List<BusinessHourEntry>

    // Returns no body; re-fetch via [getBusinessHours] to see the stored hours.
    @PUT("companies/{companyId}/business-hours")
    suspend fun replaceBusinessHours(
        @Path("companyId") companyId: String,
        @Body request: UpdateBusinessHoursRequest,
    )

    /**
     * Listing uses the manage route, while create, update and delete use the plain products path.
     */
    @GET("companies/{companyId}/products/manage")
    suspend fun listProducts(@Path("companyId") companyId: String): List<ManagedProductDto>

    /**
     * Create and update share UpsertProductRequest: create POSTs without a product id, and update
     * PUTs with the id in the path.
     */
    @POST("companies/{companyId}/products")
    suspend fun createProduct(
        @Path("companyId") companyId: String,
        @Body request: UpsertProductRequest,
    ): ManagedProductDto

    @PUT("companies/{companyId}/products/{productId}")
    suspend fun updateProduct(
        @Path("companyId") companyId: String,
        @Path("productId") productId: String,
        @Body request: UpsertProductRequest,
    ): ManagedProductDto

    @DELETE("companies/{companyId}/products/{productId}")
    suspend fun deleteProduct(
        @Path("companyId") companyId: String,
        @Path("productId") productId: String,
    )

    /**
     * Listing uses the manage route, and creation sends an UpsertPromotionRequest.
     */
    @GET("companies/{companyId}/promotions/manage")
    suspend fun listManagedPromotions(@Path("companyId") companyId: String): List<PromotionDto>

    @POST("companies/{companyId}/promotions")
    suspend fun createPromotion(
        @Path("companyId") companyId: String,
        @Body request: UpsertPromotionRequest,
    ): PromotionDto

    @DELETE("companies/{companyId}/promotions/{promotionId}")
    suspend fun deletePromotion(
        @Path("companyId") companyId: String,
        @Path("promotionId") promotionId: String,
    )

    /**
     * Photo upload and photo delete each return a ManagedProductDto, so the caller can replace its
     * product copy from either response.
     */
    @Multipart
    @POST("companies/{companyId}/products/{productId}/photo")
    suspend fun uploadProductPhoto(
        @Path("companyId") companyId: String,
        @Path("productId") productId: String,
        @Part file: MultipartBody.Part,
    ): ManagedProductDto

    @DELETE("companies/{companyId}/products/{productId}/photo")
    suspend fun deleteProductPhoto(
        @Path("companyId") companyId: String,
        @Path("productId") productId: String,
    ): ManagedProductDto

    /**
     * As with products, both promotion photo calls return the PromotionDto, so no separate list
     * call is needed.
     */
    @Multipart
    @POST("companies/{companyId}/promotions/{promotionId}/photo")
    suspend fun uploadPromotionPhoto(
        @Path("companyId") companyId: String,
        @Path("promotionId") promotionId: String,
        @Part file: MultipartBody.Part,
    ): PromotionDto

    @DELETE("companies/{companyId}/promotions/{promotionId}/photo")
    suspend fun deletePromotionPhoto(
        @Path("companyId") companyId: String,
        @Path("promotionId") promotionId: String,
    ): PromotionDto

    /**
     * Returns a single UsageLimitsDto for the company.
     */
    @GET("companies/{companyId}/limits")
    suspend fun getUsageLimits(@Path("companyId") companyId: String): UsageLimitsDto
}
