package com.bravelia.app.presentation.myads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.CompaniesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Orquesta la pantalla "Mis anuncios".
 *
 * Expone el estado (`MyAdsUiState`) que la UI traduce a render.
 */
@HiltViewModel
class MyAdsViewModel @Inject constructor(
    private val companiesRepository: CompaniesRepository,
) : ViewModel() {

    /**
     * Starts in Loading, so the UI never sees an empty state before the first load.
     */
    private val _uiState = MutableStateFlow<MyAdsUiState>(MyAdsUiState.Loading)
    val uiState: StateFlow<MyAdsUiState> = _uiState.asStateFlow()

    /**
     * Carga el listado de anuncios del usuario.
     */
    fun load() {
        viewModelScope.launch {
            // Mantén Ready visible mientras se refresca.
            if (_uiState.value !is MyAdsUiState.Ready) {
                // Only the first load, or a retry after Error, shows Loading, so a refresh never
                // blanks the list.
                _uiState.value = MyAdsUiState.Loading
            }
            // The last call to finish sets the state, since overlapping load() calls each launch
            // their own coroutine.
            companiesRepository.listMine()
                .onSuccess { companies -> _uiState.value = MyAdsUiState.Ready(companies) }
                .onFailure {
                    // A failed refresh keeps the companies already shown; Error appears only when
                    // nothing was loaded yet.
                    if (_uiState.value !is MyAdsUiState.Ready) {
                        _uiState.value = MyAdsUiState.Error
                    }
                }
        }
    }
}
