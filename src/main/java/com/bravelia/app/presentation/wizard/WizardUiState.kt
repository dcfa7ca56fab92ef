/*
 * Holds the onboarding wizard's screen state as one snapshot: current step, submit and error
 * flags, the company being built, a two-level category choice, address fields with a nested CEP
 * lookup state, and the uploaded featured photo.
 */
package com.bravelia.app.presentation.wizard

import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.MediaAsset

/**
 * Every field has a default, so a no-argument instance starts at NAME with nothing selected,
 * loaded or uploading.
 */
data class WizardUiState(
    val step: WizardStep = WizardStep.NAME,
    val submitting: Boolean = false,
    val error: String? = null,
    val companyId: String? = null,
    val companyName: String = "",
    val rootCategories: List<CategoryOption> = emptyList(),
    val childCategories: List<CategoryOption> = emptyList(),
    /** Categoria raiz (grupo) escolhida. */
    val selectedRootCategory: CategoryOption? = null,
    /** Categoria folha (subgrupo) escolhida. */
    val selectedCategory: CategoryOption? = null,
    // Step de localizacao.
    val cep: String = "",
    val cepLookup: CepLookupUiState = CepLookupUiState.Idle,
    val street: String = "",
    val addressNumber: String = "",
    val complement: String = "",
    // Step de foto. Guarda a MediaAsset enviada.
    val featuredPhoto: MediaAsset? = null,
    val uploadingPhoto: Boolean = false,
)
