/*
 * Wraps each CatalogApi call for a company's gallery, products, business hours, promotions and
 * usage limits, and returns domain models inside a Result. Most methods work in two stages. First
 * they call the API in a try whose catch returns a failure at once. Then they map the DTOs inside
 * runCatching, so a bad field such as an unknown enum name becomes a failure instead of a throw.
 * Upload methods go through withTempFile, which copies the picked content into a temp file, lets
 * the caller build a multipart part from it, and deletes the file afterwards. The extension
 * mappers at the bottom convert DTOs to domain types.
 */
package com.bravelia.app.data.repository

import android.content.Context
import android.net.Uri

import com.bravelia.app.data.remote.BusinessHourEntry
import com.bravelia.app.data.remote.CatalogApi
import com.bravelia.app.data.remote.ManagedProductDto
import com.bravelia.app.data.remote.PromotionDto
import com.bravelia.app.data.remote.ResourceUsageDto
import com.bravelia.app.data.remote.UpdateBusinessHoursRequest
import com.bravelia.app.data.remote.UpsertProductRequest
import com.bravelia.app.data.remote.UpsertPromotionRequest
import com.bravelia.app.data.remote.dto.MediaAssetDto
import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.model.ResourceUsage
import com.bravelia.app.domain.model.UsageLimits
import com.bravelia.app.domain.repository.CatalogRepository
import com.bravelia.app.domain.repository.WizardBusinessHour

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Concrete [CatalogRepository] backed by [CatalogApi].
 *
 * Every call reports failures, including those from mapping the DTOs to
 * domain models, as a failed [Result].
 *
 * Media uploads copy the picked Uri into cacheDir first and hand that file
 * to the multipart request.
 */
class CatalogRepositoryImpl @Inject constructor(
    private val api: CatalogApi,
    @ApplicationContext private val context: Context,
) : CatalogRepository {

    /**
     * Only the API call sits in the try. A network error and a mapping error both come back as
     * failures, but from separate stages.
     */
    override suspend fun listGallery(companyId: String): Result<List<MediaAsset>> {
        val dtos = try {
            api.listGallery(companyId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        // One asset whose mediaType has no matching MediaKind makes the whole list a failure. No
        // partial result is returned.
        return runCatching { dtos.map { it.toDomain() } }
    }

    /**
     * The kind is sent as a text/plain form field holding the constant's name in lowercase, so a
     * constant named ABC goes as "abc".
     */
    override suspend fun uploadGalleryMedia(
        companyId: String,
        kind: MediaKind,
        uri: Uri,
    ): Result<MediaAsset> = withTempFile(uri) { file, mimeType ->
        val mediaTypePart = kind.name.lowercase()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        // The part is named "file" and carries the temp file's generated name, not the original
        // display name. Its content type comes from the resolved MIME type; toMediaTypeOrNull
        // gives null for a string it cannot parse.
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = file.asRequestBody(mimeType.toMediaTypeOrNull()),
        )
        // This runs inside withTempFile, so the temp file still exists during the request and is
        // deleted once this returns or throws. A mapping exception here surfaces as a failure
        // through withTempFile's catch.
        api.uploadGalleryMedia(companyId, mediaTypePart, filePart).toDomain()
    }

    /**
     * Takes the same upload path as uploadGalleryMedia but sends no media-type field, only the new
     * file for the existing mediaId.
     */
    override suspend fun replaceGalleryMedia(
        companyId: String,
        mediaId: String,
        uri: Uri,
    ): Result<MediaAsset> = withTempFile(uri) { file, mimeType ->
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = file.asRequestBody(mimeType.toMediaTypeOrNull()),
        )
        api.replaceGalleryMedia(companyId, mediaId, filePart).toDomain()
    }

    /**
     * The response is the whole gallery list, not one asset, so the caller can refresh its list
     * straight from the result.
     */
    override suspend fun setPrimaryGalleryMedia(
        companyId: String,
        mediaId: String,
    ): Result<List<MediaAsset>> {
        val dtos = try {
            api.setPrimaryGalleryMedia(companyId, mediaId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dtos.map { it.toDomain() } }
    }

    /**
     * There is no response body to map, so one try covers everything and success carries Unit.
     */
    override suspend fun deleteGalleryMedia(
        companyId: String,
        mediaId: String,
    ): Result<Unit> = try {
        api.deleteGalleryMedia(companyId, mediaId)
        Result.success(Unit)
    } catch (cause: Throwable) {
        Result.failure(cause)
    }

    override suspend fun listProducts(companyId: String): Result<List<ManagedProduct>> {
        val dtos = try {
            api.listProducts(companyId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        // ProductType.valueOf in the mapper throws on an unknown type string. That turns the whole
        // list into a failure, even when only one product is bad.
        return runCatching { dtos.map { it.toDomain() } }
    }

    override suspend fun createProduct(
        companyId: String,
        name: String,
        description: String?,
        price: Double?,
        unit: String?,
        available: Boolean,
        type: ProductType,
    ): Result<ManagedProduct> {
        val dto = try {
            api.createProduct(
                companyId,
                UpsertProductRequest(
                    name = name,
                    description = description,
                    priceBrl = price,
                    priceUnit = unit,
                    isAvailable = available,
                    productType = type.name.lowercase(),
                ),
            )
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dto.toDomain() }
    }

    override suspend fun updateProduct(
        companyId: String,
        productId: String,
        name: String,
        description: String?,
        price: Double?,
        unit: String?,
        available: Boolean,
        type: ProductType,
    ): Result<ManagedProduct> {
        // Builds the same request body as createProduct. Every field is sent each time, and the
        // nullable ones go as null when absent.
        val dto = try {
            api.updateProduct(
                companyId,
                productId,
                UpsertProductRequest(
                    name = name,
                    description = description,
                    priceBrl = price,
                    priceUnit = unit,
                    isAvailable = available,
                    productType = type.name.lowercase(),
                ),
            )
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dto.toDomain() }
    }

    override suspend fun deleteProduct(companyId: String, productId: String): Result<Unit> =
        try {
            api.deleteProduct(companyId, productId)
            Result.success(Unit)
        } catch (cause: Throwable) {
            Result.failure(cause)
        }

    /**
     * The server answers with the whole updated product, which is mapped and returned instead of
     * just a photo URL.
     */
    override suspend fun uploadProductPhoto(
        companyId: String,
        productId: String,
        uri: Uri,
    ): Result<ManagedProduct> = withTempFile(uri) { file, mimeType ->
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = file.asRequestBody(mimeType.toMediaTypeOrNull()),
        )
        api.uploadProductPhoto(companyId, productId, filePart).toDomain()
    }

    override suspend fun deleteProductPhoto(
        companyId: String,
        productId: String,
    ): Result<ManagedProduct> {
        val dto = try {
            // Returns the product as it stands after the photo is removed.
            api.deleteProductPhoto(companyId, productId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dto.toDomain() }
    }

    override suspend fun listBusinessHours(companyId: String): Result<List<WizardBusinessHour>> {
        val entries = try {
            api.getBusinessHours(companyId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        // Each entry is copied field by field; weekday and time strings are passed through without
        // checks.
        return runCatching {
            entries.map {
                WizardBusinessHour(
                    weekday = it.weekday,
                    opensAt = it.opensAt,
                    closesAt = it.closesAt,
                    isClosed = it.isClosed,
                )
            }
        }
    }

    override suspend fun replaceBusinessHours(
        companyId: String,
        days: List<WizardBusinessHour>,
    ): Result<Unit> = try {
        // The full days list goes in a single request. An empty list is sent as is.
        api.replaceBusinessHours(
            companyId,
            UpdateBusinessHoursRequest(
                days.map {
                    BusinessHourEntry(
                        weekday = it.weekday,
                        opensAt = it.opensAt,
                        closesAt = it.closesAt,
                        isClosed = it.isClosed,
                    )
                },
            ),
        )
        Result.success(Unit)
    } catch (cause: Throwable) {
        Result.failure(cause)
    }

    override suspend fun listManagedPromotions(companyId: String): Result<List<Promotion>> {
        val dtos = try {
            api.listManagedPromotions(companyId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dtos.map { it.toDomain() } }
    }

    override suspend fun createPromotion(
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
    ): Result<Promotion> {
        val dto = try {
            // UpsertPromotionRequest takes positional arguments, so their order must match its
            // constructor. Swapping two nullable String or Double values would still compile but
            // send the wrong data.
            api.createPromotion(
                companyId,
                UpsertPromotionRequest(
                    title,
                    description,
                    discountInfo,
                    originalPrice,
                    promotionalPrice,
                    discountPercent,
                    productId,
                    startsAt,
                    endsAt,
                ),
            )
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dto.toDomain() }
    }

    override suspend fun deletePromotion(companyId: String, promotionId: String): Result<Unit> =
        try {
            api.deletePromotion(companyId, promotionId)
            Result.success(Unit)
        } catch (cause: Throwable) {
            Result.failure(cause)
        }

    override suspend fun uploadPromotionPhoto(
        companyId: String,
        promotionId: String,
        uri: Uri,
    ): Result<Promotion> = withTempFile(uri) { file, mimeType ->
        val filePart = MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = file.asRequestBody(mimeType.toMediaTypeOrNull()),
        )
        // Returns the updated promotion mapped from the response.
        api.uploadPromotionPhoto(companyId, promotionId, filePart).toDomain()
    }

    override suspend fun deletePromotionPhoto(
        companyId: String,
        promotionId: String,
    ): Result<Promotion> {
        val dto = try {
            api.deletePromotionPhoto(companyId, promotionId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching { dto.toDomain() }
    }

    override suspend fun getUsageLimits(companyId: String): Result<UsageLimits> {
        val dto = try {
            api.getUsageLimits(companyId)
        } catch (cause: Throwable) {
            return Result.failure(cause)
        }
        return runCatching {
            UsageLimits(
                catalogItems = dto.catalogItems.toDomain(),
                offers = dto.offers.toDomain(),
                galleryPhotos = dto.galleryPhotos.toDomain(),
                galleryVideos = dto.galleryVideos.toDomain(),
            )
        }
    }

    /** Copies [uri] into a cacheDir temp file, hands it + its MIME type to [block], then deletes it. */
    private suspend fun <T> withTempFile(
        uri: Uri,
        block: suspend (File, String) -> T,
    ): Result<T> = withContext(Dispatchers.IO) {
        try {
            // Falls back to application/octet-stream when the resolver reports no type, so the
            // upload always has a content type.
            val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
            // The random UUID in the name keeps concurrent uploads from writing to the same cache
            // file.
            val tempFile = File(context.cacheDir, "upload-${UUID.randomUUID()}")
            // A null input stream reaches error(), which throws IllegalStateException. The outer
            // catch turns that into a failure.
            context.contentResolver.openInputStream(uri)?.use { input ->
                tempFile.outputStream().use { output -> input.copyTo(output) }
            } ?: error("Não foi possível ler o arquivo selecionado")
            // The finally deletes the temp file whether block succeeds or throws. Any exception
            // from block then still reaches the outer catch.
            val result = try {
                block(tempFile, mimeType)
            } finally {
                tempFile.delete()
            }
            // Everything here, including block's network call and mapping, runs on Dispatchers.IO.
            Result.success(result)
        } catch (cause: Throwable) {
            Result.failure(cause)
        }
    }
}

/**
 * mediaType is uppercased before valueOf, so "video" matches a constant VIDEO. A type with no
 * matching constant throws IllegalArgumentException, which the callers above catch.
 */
fun MediaAssetDto.toDomain() = MediaAsset(
    id = id, kind = MediaKind.valueOf(mediaType.uppercase()), url = url,
    thumbnailUrl = thumbnailUrl, sizeBytes = sizeBytes, durationSeconds = durationSeconds, order = order
)

fun PromotionDto.toDomain() = Promotion(
    id = id, title = title, description = description, discountInfo = discountInfo,
    originalPrice = originalPrice, promotionalPrice = promotionalPrice,
    photoUrl = photoUrl, productId = productId, startsAt = startsAt, endsAt = endsAt
)

fun ResourceUsageDto.toDomain() = ResourceUsage(used = used, limit = limit)

/**
 * type is uppercased before ProductType.valueOf, the reverse of the lowercase() used when sending.
 * An unmatched string throws IllegalArgumentException.
 */
fun ManagedProductDto.toDomain() = ManagedProduct(
    id = id, name = name, description = description, photoUrl = photoUrl,
    price = price, promotionalPrice = promotionalPrice, unit = unit,
    available = available, type = ProductType.valueOf(type.uppercase())
)
