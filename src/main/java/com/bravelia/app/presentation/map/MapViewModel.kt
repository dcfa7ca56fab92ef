package com.bravelia.app.presentation.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.location.Coordinates
import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MapMarker
import com.bravelia.app.domain.repository.AnalyticsRepository
import com.bravelia.app.domain.repository.DiscoveryRepository
import com.bravelia.app.domain.repository.MapBounds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Negócios da área visível do mapa, com filtros e o marcador selecionado. */
@HiltViewModel
class MapViewModel @Inject constructor(
    private val discoveryRepository: DiscoveryRepository,
    private val locationProvider: LocationProvider,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<MapUiState>(MapUiState.Loading)
    val uiState: StateFlow<MapUiState> = _uiState.asStateFlow()

    private val _filters = MutableStateFlow(MapFilters())
    val filters: StateFlow<MapFilters> = _filters.asStateFlow()

    private val _selectedMarker = MutableStateFlow<MapMarker?>(null)
    val selectedMarker: StateFlow<MapMarker?> = _selectedMarker.asStateFlow()

    private var bounds: MapBounds? = null
    private var loadJob: Job? = null

    fun onBoundsChanged(bounds: MapBounds) {
        this.bounds = bounds
        load()
    }

    fun updateFilters(filters: MapFilters) {
        _filters.value = filters
        load()
    }

    /** Posição do aparelho, ou null sem uma. */
    suspend fun initialCoordinates(): Coordinates? = locationProvider.getCurrentCoordinates()

    fun selectMarker(marker: MapMarker?) {
        _selectedMarker.value = marker
        marker?.let { analyticsRepository.trackViewOnMap(it.id) }
    }

    fun trackDirectionsRequested(companyId: String) {
        analyticsRepository.trackRequestRoute(companyId)
    }

    private fun load() {
        val current = bounds ?: return
        // Uma busca nova cancela a anterior, para que um resultado atrasado não substitua o da
        // área ou dos filtros atuais.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = MapUiState.Loading
            discoveryRepository.getMapMarkers(current, _filters.value)
                .onSuccess { _uiState.value = MapUiState.Ready(it) }
                // A cancelled search may come back as a failure; only the current one sets Error.
                .onFailure { if (isActive) _uiState.value = MapUiState.Error }
        }
    }
}
