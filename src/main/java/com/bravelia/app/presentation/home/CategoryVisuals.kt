/*
 * Gives each category slug a fixed icon and color, with a gray Apps visual for any slug that is
 * not known. The table is built once as a read-only map, and categoryVisualFor does one exact-key
 * lookup, so the same slug always gets the same visual. Matching is case- and spacing-sensitive:
 * "Saude" or "saude " miss the "saude" entry and get the default. Each color is either a theme
 * constant or an inline ARGB literal with full alpha.
 */
package com.bravelia.app.presentation.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Hotel
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material.icons.filled.TheaterComedy
import androidx.compose.ui.graphics.Color
import com.bravelia.app.presentation.theme.categoryBlue
import com.bravelia.app.presentation.theme.categoryGold
import com.bravelia.app.presentation.theme.categoryGray
import com.bravelia.app.presentation.theme.categoryGreen
import com.bravelia.app.presentation.theme.categoryOrange

/**
 * Returned for every slug missing from the map, so "lazer" gets the Apps icon in gray;
 * "transporte" uses the same gray, so the two differ only by icon.
 */
private val DEFAULT_VISUAL = CategoryVisual(Icons.Filled.Apps, categoryGray)

/** Visual conhecido por slug. */
private val VISUALS_BY_SLUG = mapOf(
    "alimentacao" to CategoryVisual(Icons.Filled.Restaurant, categoryGreen),
    "automotivo" to CategoryVisual(Icons.Filled.DirectionsCar, categoryOrange),
    "beleza" to CategoryVisual(Icons.Filled.Spa, Color(0xFFFF5FA2)),
    "casa" to CategoryVisual(Icons.Filled.Home, categoryGold),
    "pet-shop" to CategoryVisual(Icons.Filled.Pets, Color(0xFF8D6E63)),
    "servicos" to CategoryVisual(Icons.Filled.Build, categoryBlue),
    "hospedagem" to CategoryVisual(Icons.Filled.Hotel, Color(0xFF7C5CFF)),
    "saude" to CategoryVisual(Icons.Filled.LocalHospital, Color(0xFFFF5252)),
    "educacao" to CategoryVisual(Icons.Filled.School, Color(0xFF448AFF)),
    "entretenimento-e-turismo" to CategoryVisual(Icons.Filled.TheaterComedy, Color(0xFFFFB300)),
    "transporte" to CategoryVisual(Icons.Filled.DirectionsBus, categoryGray),
)

/**
 * Visual estável por slug. Slug desconhecido cai no Default.
 * Adicionar uma categoria nova: adicione uma entrada no mapa acima.
 */
fun categoryVisualFor(slug: String): CategoryVisual =
    VISUALS_BY_SLUG[slug] ?: DEFAULT_VISUAL
