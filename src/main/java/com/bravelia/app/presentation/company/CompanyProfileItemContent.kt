/*
 * Renders the top of a company profile inside a lazy list item: the cover with its round logo, the
 * name with badges and a favorite button, an optional audio player, rating and open status,
 * address and straight-line distance, a row of action buttons, and finally a heading that is shown
 * only when there is visual media. The composable keeps no state of its own, and every user action
 * goes out through a callback from the caller. The pieces are emitted one after another with no
 * wrapping layout, so how they stack depends on where the caller invokes this.
 */
package com.bravelia.app.presentation.company

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.CompanyProfile
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.components.CompanyImagePlaceholder
import com.bravelia.app.presentation.media.HeroVideoPlayer
import com.bravelia.app.presentation.media.InlineAudioPlayer
import com.bravelia.app.presentation.theme.categoryGold
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Draws the profile header from `profile`. `distanceMeters` is null when no distance is known, and
 * the distance line is then hidden. `visualMedia` is the list handed back to `onOpenMedia`
 * together with the tapped item, so a viewer can page through all of it.
 */
@Composable
internal fun LazyItemScope.CompanyProfileItemContent(
    profile: CompanyProfile,
    distanceMeters: Double?,
    visualMedia: List<MediaAsset>,
    onOpenMedia: (List<MediaAsset>, MediaAsset) -> Unit,
    onFavoriteClick: () -> Unit,
    onWhatsapp: () -> Unit,
    onCall: () -> Unit,
    onDirections: () -> Unit,
    onWebsite: () -> Unit,
    onInstagram: () -> Unit,
    onShare: () -> Unit,
    onReport: () -> Unit,
) {
        // 1. Cover + logo circular
        Spacer(Modifier.height(4.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The cover is treated as a video only when a gallery entry of kind VIDEO has exactly
            // the same URL as `coverUrl`. If `coverUrl` is set but matches no video, it is loaded
            // as an image. For example, a cover pointing at a VIDEO entry plays, while the same
            // URL on an IMAGE entry is shown as a cropped picture.
            val coverVideo = profile.gallery.firstOrNull {
                it.kind == MediaKind.VIDEO && it.url == profile.coverUrl
            }
            // Tapping the cover video opens the media viewer at that video within `visualMedia`.
            if (coverVideo != null) {
                HeroVideoPlayer(
                    videoUrl = coverVideo.url,
                    onClick = { onOpenMedia(visualMedia, coverVideo) },
                    modifier = Modifier.fillMaxSize(),
                )
            } else if (profile.coverUrl != null) {
                AsyncImage(
                    model = profile.coverUrl,
                    contentDescription = profile.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // With neither a matching video nor a `coverUrl`, a placeholder fills the 150dp
                // cover area.
                CompanyImagePlaceholder(Modifier.fillMaxSize())
            }
            // Children of a Box draw in order, so this gradient covers whatever media was drawn
            // above. It darkens toward the bottom, where the logo sits.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color(0xE60A0E15)),
                        )
                    )
            )
            // The logo is drawn last so it lies over the gradient, pinned 12dp in from the
            // bottom-left corner. The `surfaceCard` background shows around the storefront icon
            // and behind any transparent parts of a logo.
            Box(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(12.dp)
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(surfaceCard),
                contentAlignment = Alignment.Center,
            ) {
                if (profile.logoUrl != null) {
                    AsyncImage(
                        model = profile.logoUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(
                        Icons.Filled.Storefront,
                        contentDescription = null,
                        tint = tealPrimary,
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        // 2. Nome + verificada
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The verified and featured icons are independent, so a profile can show neither,
                // one, or both after its name.
                Text(profile.name, style = MaterialTheme.typography.headlineSmall)
                if (profile.verified) {
                    Icon(
                        Icons.Filled.Verified,
                        "Empresa verificada",
                        tint = tealPrimary,
                        modifier = Modifier.padding(start = 6.dp).size(20.dp),
                    )
                }
                if (profile.hasFeaturedBadge) {
                    Icon(
                        Icons.Filled.Star,
                        contentDescription = "Empresa em destaque",
                        tint = categoryGold,
                        modifier = Modifier.padding(start = 6.dp).size(20.dp),
                    )
                }
            }
            IconButton(onClick = onFavoriteClick) {
                // The value returned by `FavoriteIcon` is invoked right away to draw the icon,
                // while the tap itself goes to `onFavoriteClick`.
                FavoriteIcon(profile = profile)()
            }
        }

        // Only the first AUDIO entry in the gallery gets a player; any other audio entries are not
        // shown here.
        profile.gallery.firstOrNull { it.kind == MediaKind.AUDIO }?.let { audio ->
            InlineAudioPlayer(
                audioUrl = audio.url,
                modifier = Modifier.padding(top = 4.dp),
            )
        }

        // `openNow` has three states, and null means the opening status is unknown, so the status
        // text is left out instead of guessing open or closed.
        val openStatus = when (profile.openNow) {
            true -> "🟢 Aberto agora"
            false -> "🔴 Fechado"
            null -> null
        }
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            Text("⭐ ${profile.averageRating} (${profile.reviewCount})")
            if (openStatus != null) {
                // The separator is part of the status text, so it appears only when there is a
                // status to show.
                Text("   •   $openStatus")
            }
        }

        // 3. Endereço + distância reta
        if (profile.address != null) {
            Text(
                profile.address,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Values below 1000 are shown as whole metres, cut off rather than rounded, so 999.9 gives
        // "999 m". From 1000 upward the value is shown as kilometres with one decimal: 1000 gives
        // "1.0 km" and 1234 gives "1.2 km". `format` uses the default locale, so the decimal mark
        // may be a comma.
        distanceMeters?.let { d ->
            val label = if (d < 1000) "${d.toInt()} m" else "${"%.1f".format(d / 1000)} km"
            Text(
                "📍 $label em linha reta da sua localização",
                style = MaterialTheme.typography.bodySmall,
                color = textSecondary,
            )
        }

        Spacer(Modifier.height(16.dp))

        // 4. Ações com ícones + label
        Row(
            Modifier
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each contact action appears only when its field is non-null. WhatsApp is the one
            // filled button, and the others are outlined buttons or icons.
            if (profile.whatsapp != null) {
                Button(onClick = onWhatsapp) {
                    Icon(Icons.Filled.Chat, null)
                    Spacer(Modifier.width(4.dp))
                    Text("WhatsApp")
                }
            }
            if (profile.phone != null) {
                OutlinedButton(onClick = onCall) {
                    Icon(Icons.Filled.Call, null)
                    Spacer(Modifier.width(4.dp))
                    Text("Ligar")
                }
            }
            // Directions need either an address or both coordinates, because a latitude without a
            // longitude, or the reverse, is not enough to show the route button.
            if (profile.address != null || (profile.lat != null && profile.lng != null)) {
                OutlinedButton(onClick = onDirections) {
                    Icon(Icons.Filled.Directions, null)
                    Spacer(Modifier.width(4.dp))
                    Text("Rota")
                }
            }
            if (profile.website != null) {
                IconButton(onClick = onWebsite) {
                    Icon(Icons.Filled.Public, "Site")
                }
            }
            if (profile.instagram != null) {
                IconButton(onClick = onInstagram) {
                    Icon(Icons.Filled.PhotoCamera, "Instagram")
                }
            }
            // Share and report have no condition and appear on every profile.
            IconButton(onClick = onShare) {
                Icon(Icons.Filled.Share, "Compartilhar")
            }
            IconButton(onClick = onReport) {
                Icon(Icons.Filled.Flag, "Reportar informação incorreta")
            }
        }

        // CTA principal para ver mais mídia quando houver mídia visual.
        if (visualMedia.isNotEmpty()) {
            // This only adds the heading; the media itself is drawn by the caller below this
            // content.
            Spacer(Modifier.height(20.dp))
            Text("Conheça melhor abaixo", style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(10.dp))
        }
}
