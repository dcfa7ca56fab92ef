/*
 * The whole state of the campaign wizard, held as one immutable snapshot. The view model replaces
 * it with a copy on every load step, field edit, step change and submit. Radius, budget and
 * duration stay as the raw text the user typed. They are parsed only during step validation and on
 * submit, where a comma in the budget is first turned into a dot.
 */
package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.MediaAsset

/**
 * The defaults describe the state before loading: loading starts true, step starts at 0 and only
 * HOME is placed. stepError carries a step validation message, while error carries load or submit
 * messages.
 */
data class CreateCampaignUiState(
    val loading: Boolean = true,
    val loadError: Boolean = false,
    // ── Navegação entre as etapas ─────────────────────────────────────────
    val step: Int = 0,
    // ── Empresa + objetivo + posicionamento ───────────────────────────────
    val companyName: String = "",
    val objective: CampaignObjective = CampaignObjective.VIEWS,
    val placements: Set<AdPlacement> = setOf(AdPlacement.HOME),
    // ── Categoria (raízes e filhas) ───────────────────────────────────────
    val rootCategories: List<CategoryOption> = emptyList(),
    val childCategories: List<CategoryOption> = emptyList(),
    val categoryId: String? = null,
    val categoryName: String = "",
    // ── Abrangência (cidade + raio) ───────────────────────────────────────
    val cityId: String = "",
    val cityName: String = "",
    val radiusKm: String = "10",
    // ── Mídia ─────────────────────────────────────────────────────────────
    val photos: List<MediaAsset> = emptyList(),
    val videos: List<MediaAsset> = emptyList(),
    val audios: List<MediaAsset> = emptyList(),
    // ── Conteúdo do anúncio ───────────────────────────────────────────────
    val adTitle: String = "",
    val adDescription: String = "",
    val adOfferText: String = "",
    // ── Orçamento + duração ───────────────────────────────────────────────
    val budgetReais: String = "",        // orçamento em R$
    val durationDays: String = "30",
    // ── Envio ─────────────────────────────────────────────────────────────
    val submitting: Boolean = false,
    val stepError: String? = null,
    val error: String? = null,
    val created: Boolean = false,
)
