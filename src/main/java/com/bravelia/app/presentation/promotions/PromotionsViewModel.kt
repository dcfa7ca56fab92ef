/*
 * Backs a company's promotions screen by exposing state flows that the UI collects, and by calling
 * the catalog repository to list promotions, read the usage quota, create, upload a photo and
 * delete. Every action runs in viewModelScope. A successful create or delete calls load again, so
 * the list and the quota reflect the change. Action errors go to actionError and stay there until
 * consumeActionError clears them, while a failed list load switches uiState to Error. Deletion
 * takes two steps: requestDelete stores a target, then confirmDelete or cancelDelete clears it.
 */
package com.bravelia.app.presentation.promotions

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.network.ApiErrorParser
import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.repository.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Manages the promotions (offers) list for a company: load (with quota usage), create and delete.
 * Photo upload is applied right after a successful creation (best-effort: the offer already exists
 * even if the upload fails).
 */
@HiltViewModel
class PromotionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val catalogRepository: CatalogRepository,
    private val errorParser: ApiErrorParser,
) : ViewModel() {

    /**
     * Read from the navigation arguments; checkNotNull throws at construction if the key is
     * missing, so every repository call can rely on a non-null id.
     */
    val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<PromotionsUiState>(PromotionsUiState.Loading)
    val uiState: StateFlow<PromotionsUiState> = _uiState.asStateFlow()

    private val _formOpen = MutableStateFlow(false)
    val formOpen: StateFlow<Boolean> = _formOpen.asStateFlow()

    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    private val _actionError = MutableStateFlow<String?>(null)
    val actionError: StateFlow<String?> = _actionError.asStateFlow()

    private val _deleteTarget = MutableStateFlow<Promotion?>(null)
    val deleteTarget: StateFlow<Promotion?> = _deleteTarget.asStateFlow()

    /**
     * Promotions and usage limits are fetched one after the other. A usage failure only leaves the
     * quota null; only a promotions failure yields Error. Each call starts again from Loading.
     */
    fun load() {
        viewModelScope.launch {
            _uiState.value = PromotionsUiState.Loading
            val promotionsResult = catalogRepository.listManagedPromotions(companyId)
            val usage = catalogRepository.getUsageLimits(companyId).getOrNull()?.offers
            promotionsResult
                .onSuccess { _uiState.value = PromotionsUiState.Ready(it, usage) }
                .onFailure { _uiState.value = PromotionsUiState.Error }
        }
    }

    fun openForm() { _formOpen.value = true }
    fun dismissForm() { _formOpen.value = false }

    fun save(
        title: String,
        description: String?,
        discountInfo: String?,
        originalPrice: Double?,
        promotionalPrice: Double?,
        discountPercent: Double?,
        productId: String?,
        startsAtIso: String,
        endsAtIso: String,
        pendingPhotoUri: Uri?,
    ) {
        viewModelScope.launch {
            // Stays true through the optional photo upload, so the UI can block a second submit
            // until both calls finish.
            _saving.value = true
            catalogRepository.createPromotion(
                companyId, title, description, discountInfo,
                originalPrice, promotionalPrice, discountPercent, productId, startsAtIso, endsAtIso,
            ).onSuccess { created ->
                if (pendingPhotoUri != null) {
                    // Offer already saved — a photo failure doesn't roll back the creation.
                    catalogRepository.uploadPromotionPhoto(companyId, created.id, pendingPhotoUri)
                }
                _saving.value = false
                _formOpen.value = false
                load()
            }.onFailure { e ->
                _saving.value = false
                // The form stays open on failure, and the parser supplies the message, falling
                // back to the given Portuguese text.
                _actionError.value = errorParser.messageFor(e, "Não foi possível salvar a oferta.")
            }
        }
    }

    fun requestDelete(promotion: Promotion) { _deleteTarget.value = promotion }

    fun confirmDelete() {
        // With no pending target this returns without doing anything. Clearing the target before
        // the call closes the confirmation while the delete is still running.
        val target = _deleteTarget.value ?: return
        _deleteTarget.value = null
        viewModelScope.launch {
            catalogRepository.deletePromotion(companyId, target.id)
                .onSuccess { load() }
                .onFailure { _actionError.value = errorParser.messageFor(it, "Não foi possível excluir a oferta.") }
        }
    }

    fun cancelDelete() { _deleteTarget.value = null }

    /**
     * Call this after showing the message; otherwise the same error remains visible.
     */
    fun consumeActionError() { _actionError.value = null }
}
