package com.bravelia.app.presentation.map

import com.bravelia.app.domain.model.MapMarker

sealed interface MapUiState {
    data object Loading : MapUiState
    data class Ready(val markers: List<MapMarker>) : MapUiState
    data object Error : MapUiState
}
