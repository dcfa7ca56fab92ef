/*
 * Stateless Compose UI for company listings. It builds two cards from a CompanyCard: a square-ish
 * grid card and a wider promotion card. Both fall back to a shared gradient placeholder when there
 * is no image URL, and both use the same spacer between image and text. Taps go back through the
 * caller's lambdas. Fields such as favorited are only read here, so the caller must pass an
 * updated card for the UI to change.
 */
package com.bravelia.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.CompanyCard
import com.bravelia.app.presentation.theme.categoryGold
import com.bravelia.app.presentation.theme.pillCornerRadius
import com.bravelia.app.presentation.theme.surfaceCardAlt
import com.bravelia.app.presentation.theme.surfaceElevated
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary
import com.bravelia.app.presentation.theme.warningAmber
import kotlin.math.roundToInt

/**
 * Takes its size entirely from the caller's modifier; both cards pass fillMaxSize so it covers the
 * clipped image box when no URL is available.
 */
@Composable
fun CompanyImagePlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(Brush.linearGradient(listOf(surfaceElevated, surfaceCardAlt))),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.Storefront,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = textMuted,
        )
    }
}

/**
 * Used both for paid placement and for companies with an active promotion; the caller decides when
 * to show it at all.
 */
@Composable
fun SponsoredBadge(sponsored: Boolean, modifier: Modifier = Modifier) {
    // `true` ⇒ "PATROCINADO" (teal sólido); `false` ⇒ "DESTAQUE" (fundo escuro semitransparente).
    val bg = if (sponsored) tealPrimary else Color(0x99000000)
    val fg = if (sponsored) tealOnPrimary else textPrimary
    Surface(modifier = modifier, shape = RoundedCornerShape(pillCornerRadius), color = bg, contentColor = fg) {
        Text(
            if (sponsored) "PATROCINADO" else "DESTAQUE",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** Card vertical (foto + nome + categoria + distância/rating + badge patrocinado). */
@Composable
fun CompanyGridCard(
    card: CompanyCard,
    onClick: () -> Unit,
    onFavoriteClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The fixed 170dp width makes the column itself clickable. The heart below has its own
    // clickable, so taps on it are handled by that inner clickable rather than the card's onClick.
    Column(modifier = modifier.width(170.dp).clickable(onClick = onClick)) {
        // The 1.15 ratio on a 170dp width gives an image about 148dp tall. Clipping here rounds
        // the corners of the image, the placeholder and the overlays together.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.15f)
                .clip(RoundedCornerShape(16.dp)),
        ) {
            // AsyncImage is only composed for a non-null URL; a null cover goes straight to the
            // placeholder instead of a blank loading area.
            if (card.coverUrl != null) {
                AsyncImage(
                    model = card.coverUrl,
                    contentDescription = card.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                CompanyImagePlaceholder(Modifier.fillMaxSize())
            }
            // A card that is not sponsored but has an active promotion still gets a badge. Because
            // sponsored is false, the badge reads "DESTAQUE".
            if (card.sponsored || card.hasActivePromotion) {
                SponsoredBadge(card.sponsored, modifier = Modifier.padding(8.dp).align(Alignment.TopStart))
            }
            // The heart appears only when a callback is passed, so callers that leave the default
            // null get a card without favoriting.
            if (onFavoriteClick != null) {
                Surface(
                    modifier = Modifier
                        .padding(6.dp)
                        .align(Alignment.TopEnd)
                        .size(30.dp)
                        .clickable(onClick = onFavoriteClick),
                    shape = CircleShape,
                    color = Color(0x66000000),
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // Comparing with true means a null favorited value is shown the same as
                        // false: an outline heart in textPrimary.
                        Icon(
                            if (card.favorited == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                            contentDescription = "Favoritar",
                            modifier = Modifier.size(16.dp),
                            tint = if (card.favorited == true) tealPrimary else textPrimary,
                        )
                    }
                }
            }
        }
        // Same 6dp gap as PromotionCard, so grid and promotion rows line up.
        ImageTextSpacer()
        // Nome + selo "em destaque" (estrela dourada) quando `hasFeaturedBadge`.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the name take the remaining width and be cut to one line, which
            // keeps the star icon visible at the end.
            Text(
                card.name,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                color = textPrimary,
                maxLines = 1,
            )
            if (card.hasFeaturedBadge) {
                Icon(
                    Icons.Filled.Star,
                    contentDescription = "Empresa em destaque",
                    modifier = Modifier.padding(start = 4.dp).size(14.dp),
                    tint = categoryGold,
                )
            }
        }
        // A missing category shows a dash, so the card keeps the same height as its neighbours.
        Text(card.categoryName ?: "—", style = MaterialTheme.typography.bodySmall, color = textSecondary, maxLines = 1)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(14.dp), tint = textMuted)
            // Distance wins over neighborhood. For example, 2400 meters divided by 1000 formats as
            // "~2.4 km", using the device locale's decimal separator. With no distance, the
            // neighborhood name is shown, or an empty text if that is null too.
            Text(
                card.distanceMeters?.let { "~${"%.1f".format(it / 1000)} km" } ?: card.neighborhoodName.orEmpty(),
                style = MaterialTheme.typography.bodySmall,
                color = textSecondary,
            )
            Spacer(Modifier.width(8.dp))
            Icon(Icons.Filled.Star, contentDescription = null, modifier = Modifier.size(14.dp), tint = warningAmber)
            // Always shows one decimal, so 4.36 appears as "4.4" and a zero rating as "0.0".
            Text("%.1f".format(card.averageRating), style = MaterialTheme.typography.bodySmall, color = textSecondary)
        }
    }
}

/**
 * Card de promoção. Foto cheia + gradiente, título sobreposto, preço (original riscado quando
 * há preço original e promocional), badge de desconto e o nome da empresa embaixo.
 */
@Composable
fun PromotionCard(card: CompanyCard, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Without a promotion the function returns before emitting anything, so this card takes no
    // space in the row.
    val promo = card.promotion ?: return
    Column(modifier = modifier.width(160.dp).clickable(onClick = onClick)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .clip(RoundedCornerShape(16.dp)),
        ) {
            // The promotion's own photo takes priority over the company cover, and the placeholder
            // is used only when both are null.
            val image = promo.photoUrl ?: card.coverUrl
            if (image != null) {
                AsyncImage(model = image, contentDescription = card.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                CompanyImagePlaceholder(Modifier.fillMaxSize())
            }
            // Drawn after the image so it sits on top. It runs from transparent at the top to dark
            // at the bottom, which keeps the light title and prices readable over any photo.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC0A0E15)))),
            )
            Column(modifier = Modifier.align(Alignment.BottomStart).padding(10.dp)) {
                Text(
                    promo.title,
                    style = MaterialTheme.typography.titleSmall,
                    color = textPrimary,
                    maxLines = 2,
                )
                // Prices arrive as strings. A null or unparsable value becomes null here, which
                // sends rendering to the discountInfo branch below.
                val original = promo.originalPrice?.toDoubleOrNull()
                val promotional = promo.promotionalPrice?.toDoubleOrNull()
                // Bloco de preço: a promo em teal (+ badge "N% OFF") e, por baixo, o preço original
                // riscado. Só aparece com preço original positivo e preço promocional válido.
                val percent = if (original != null && promotional != null && original > 0) {
                    ((1 - promotional / original) * 100).roundToInt().takeIf { it >= 1 }
                } else null
                // With original 50 and promotional 35, the discount is (1 − 0.7) × 100 = 30, shown
                // as "30% OFF". If the promotional price is equal to or above the original, the
                // percentage is below 1, so the pill is hidden but both prices still show.
                if (original != null && promotional != null && original > 0) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Formatted with two decimals in the default locale, for example 35.0
                        // becomes "R$ 35.00" or "R$ 35,00" depending on the device.
                        Text("R$ %.2f".format(promotional), style = MaterialTheme.typography.labelMedium, color = tealPrimary, maxLines = 1)
                        if (percent != null) {
                            Surface(shape = RoundedCornerShape(pillCornerRadius), color = tealPrimary) {
                                Text("$percent% OFF", modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp), style = MaterialTheme.typography.labelSmall, color = tealOnPrimary, maxLines = 1)
                            }
                        }
                    }
                    // Sits under the promotional row, struck through, using the same parsed value
                    // that drove the percentage.
                    Text("R$ %.2f".format(original), style = MaterialTheme.typography.labelSmall, color = textSecondary, textDecoration = TextDecoration.LineThrough, maxLines = 1)
                } else {
                    // Free-text discount is shown as-is in a pill. If it is null, the overlay
                    // shows only the title.
                    promo.discountInfo?.let { discount ->
                        Surface(shape = RoundedCornerShape(pillCornerRadius), color = tealPrimary) {
                            Text(discount, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall, color = tealOnPrimary)
                        }
                    }
                }
            }
        }
        ImageTextSpacer()
        // The company name goes under the image, since the promotion title is the one overlaid on
        // the photo.
        Text(card.name, style = MaterialTheme.typography.bodySmall, color = textSecondary, maxLines = 1)
    }
}

/**
 * Shared 6dp gap between the image box and the first text line in both cards.
 */
@Composable
private fun ImageTextSpacer() = androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
