package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.ManagedProductDto
import com.bravelia.app.data.remote.PromotionDto
import com.bravelia.app.data.remote.ResourceUsageDto
import com.bravelia.app.data.remote.dto.MediaAssetDto
import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.model.ResourceUsage

/**
 * The media type is upper-cased before valueOf, so "video" maps to VIDEO. An unrecognised type
 * throws IllegalArgumentException.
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

/**
 * This copies the counts as they are, with no check that used stays within limit.
 */
fun ResourceUsageDto.toDomain() = ResourceUsage(used = used, limit = limit)

/**
 * The product type follows the same rule: an unknown string throws instead of falling back to a
 * default.
 */
fun ManagedProductDto.toDomain() = ManagedProduct(
    id = id, name = name, description = description, photoUrl = photoUrl,
    price = price, promotionalPrice = promotionalPrice, unit = unit,
    available = available, type = ProductType.valueOf(type.uppercase())
)
