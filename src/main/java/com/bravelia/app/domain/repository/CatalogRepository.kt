/*
 * Declares company-scoped suspend calls for products, promotions, gallery media, usage limits and
 * business hours. Each call takes the companyId first and returns a Result. Uploads take an
 * Android Uri, and photo upload or delete returns the updated product or promotion. Business hours
 * use the same WizardBusinessHour type that CompanyWizardRepository submits.
 */
package com.bravelia.app.domain.repository

import android.net.Uri
import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.model.UsageLimits

interface CatalogRepository {
    suspend fun listProducts(companyId: String): Result<List<ManagedProduct>>
    /**
     * Description, price and unit are nullable, while availability and type must always be given.
     * Price is a Double, not cents.
     */
    suspend fun createProduct(
        companyId: String,
        name: String,
        description: String?,
        price: Double?,
        unit: String?,
        available: Boolean,
        type: ProductType,
    ): Result<ManagedProduct>

    /**
     * Has no default arguments, so callers pass every field, including those they are not
     * changing.
     */
    suspend fun updateProduct(
        companyId: String,
        productId: String,
        name: String,
        description: String?,
        price: Double?,
        unit: String?,
        available: Boolean,
        type: ProductType,
    ): Result<ManagedProduct>

    suspend fun deleteProduct(companyId: String, productId: String): Result<Unit>
    suspend fun uploadProductPhoto(companyId: String, productId: String, uri: Uri): Result<ManagedProduct>
    suspend fun deleteProductPhoto(companyId: String, productId: String): Result<ManagedProduct>

    suspend fun listManagedPromotions(companyId: String): Result<List<Promotion>>
    /**
     * The three price fields are independent nullable Doubles. startsAt and endsAt are plain
     * strings, so their format is not fixed by this signature, and productId may be null for a
     * promotion not tied to a product.
     */
    suspend fun createPromotion(
        companyId: String,
        title: String,
        description: String?,
        discountInfo: String?,
        originalPrice: Double?,
        promotionalPrice: Double?,
        discountPercent: Double?,
        productId: String?,
        startsAt: String?,
        endsAt: String?,
    ): Result<Promotion>

    suspend fun uploadPromotionPhoto(companyId: String, promotionId: String, uri: Uri): Result<Promotion>

    suspend fun deletePromotionPhoto(companyId: String, promotionId: String): Result<Promotion>

    suspend fun deletePromotion(companyId: String, promotionId: String): Result<Unit>

    suspend fun listGallery(companyId: String): Result<List<MediaAsset>>

    /**
     * A new item needs its MediaKind, while replaceGalleryMedia targets an existing mediaId with
     * only a new Uri.
     */
    suspend fun uploadGalleryMedia(companyId: String, kind: MediaKind, uri: Uri): Result<MediaAsset>

    suspend fun replaceGalleryMedia(companyId: String, mediaId: String, uri: Uri): Result<MediaAsset>

    suspend fun deleteGalleryMedia(companyId: String, mediaId: String): Result<Unit>

    /**
     * Returns the whole gallery list rather than a single asset.
     */
    suspend fun setPrimaryGalleryMedia(companyId: String, mediaId: String): Result<List<MediaAsset>>

    suspend fun getUsageLimits(companyId: String): Result<UsageLimits>

    suspend fun listBusinessHours(companyId: String): Result<List<WizardBusinessHour>>

    /**
     * Takes the full list of days in one call. listBusinessHours returns the same type, so its
     * result can be edited and sent back.
     */
    suspend fun replaceBusinessHours(companyId: String, days: List<WizardBusinessHour>): Result<Unit>
}
