/*
 * Drives the media screen for one company through three state flows: gallery load state, the kind
 * being uploaded, and an action error message. Each action runs in viewModelScope and branches on
 * the repository's Result. Upload, replace and delete refresh via load, while setPrimary applies
 * the returned list. The UI calls consumeActionError after showing an error.
 */
package com.bravelia.app.presentation.media

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.network.ApiErrorParser
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.repository.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MediaManagerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val catalogRepository: CatalogRepository,
    private val errorParser: ApiErrorParser,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException at construction if the companyId argument is
     * absent.
     */
    val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<MediaManagerUiState>(MediaManagerUiState.Loading)
    val uiState: StateFlow<MediaManagerUiState> = _uiState.asStateFlow()

    /**
     * Non-null only while an upload or replace call is in flight, letting the UI show progress for
     * that kind.
     */
    private val _uploadingKind = MutableStateFlow<MediaKind?>(null)
    val uploadingKind: StateFlow<MediaKind?> = _uploadingKind.asStateFlow()

    private val _actionError = MutableStateFlow<String?>(null)
    val actionError: StateFlow<String?> = _actionError.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // Reset to Loading on every call, so a refresh after an action briefly replaces the
            // current list.
            _uiState.value = MediaManagerUiState.Loading
            catalogRepository.listGallery(companyId)
                .onSuccess { _uiState.value = MediaManagerUiState.Ready(it) }
                .onFailure { _uiState.value = MediaManagerUiState.Error }
        }
    }

    fun upload(kind: MediaKind, uri: Uri) {
        viewModelScope.launch {
            _uploadingKind.value = kind
            catalogRepository.uploadGalleryMedia(companyId, kind, uri)
                .onSuccess { load() }
                .onFailure { e ->
                    _actionError.value = errorParser.messageFor(e, "Não foi possível enviar o arquivo.")
                }
            // Cleared after the call returns on success or failure; the reload started by load
            // runs in its own coroutine.
            _uploadingKind.value = null
        }
    }

    fun replace(mediaId: String, uri: Uri) {
        viewModelScope.launch {
            // Replacement always reports PHOTO as the uploading kind.
            _uploadingKind.value = MediaKind.PHOTO
            catalogRepository.replaceGalleryMedia(companyId, mediaId, uri)
                .onSuccess { load() }
                .onFailure { e ->
                    _actionError.value = errorParser.messageFor(e, "Não foi possível substituir o arquivo.")
                }
            _uploadingKind.value = null
        }
    }

    fun setPrimary(mediaId: String) {
        viewModelScope.launch {
            catalogRepository.setPrimaryGalleryMedia(companyId, mediaId)
                .onSuccess { _uiState.value = MediaManagerUiState.Ready(it) }
                .onFailure { _actionError.value = "Não foi possível definir como principal." }
        }
    }

    fun delete(mediaId: String) {
        viewModelScope.launch {
            catalogRepository.deleteGalleryMedia(companyId, mediaId)
                .onSuccess { load() }
                .onFailure { _actionError.value = "Não foi possível excluir." }
        }
    }

    fun consumeActionError() { _actionError.value = null }
}
