/*
 * Holds the favorites screen state and fills it from one repository request each time load() is
 * called. The state stays Loading until load() runs, then ends as Ready with the whole list or as
 * Error.
 */
package com.bravelia.app.presentation.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.DiscoveryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Tela de favoritos. */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val discoveryRepository: DiscoveryRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<FavoritesUiState>(FavoritesUiState.Loading)
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    /** Carrega/recarrega a lista na íntegra. */
    fun load() {
        viewModelScope.launch {
            // Set before the request so a reload swaps a shown list or error for Loading; an empty
            // list still ends as Ready, not Error.
            _uiState.value = FavoritesUiState.Loading
            discoveryRepository.getFavorites()
                .onSuccess { items -> _uiState.value = FavoritesUiState.Ready(items) }
                .onFailure { _uiState.value = FavoritesUiState.Error }
        }
    }
}
