/*
 * Drives a first-run city pick as a sequence of OnboardingUiState values published through
 * uiState. A granted location permission tries to detect the nearest city and ask for
 * confirmation. A denial, no coordinates, a lookup failure or no match sends the flow to manual
 * selection, which runs from state list to city list. Confirming a city, whether detected or
 * chosen, stores it in ActiveCityStore and ends in Done.
 */
package com.bravelia.app.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.City
import com.bravelia.app.domain.model.State
import com.bravelia.app.domain.repository.GeoRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Upper bound for the post-permission location fix; if no fix arrives in time,
 * the flow falls back to manual selection.
 */
private const val LOCATION_TIMEOUT_MS = 10_000L

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val geoRepository: GeoRepository,
    private val locationProvider: LocationProvider,
    private val activeCityStore: ActiveCityStore,
) : ViewModel() {

    /**
     * Starts at AskPermission, so the screen waits for onLocationPermissionResult before any geo
     * call is made.
     */
    private val _uiState = MutableStateFlow<OnboardingUiState>(OnboardingUiState.AskPermission)
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    /** The city list on its way; picking another state cancels it. */
    private var citiesJob: Job? = null

    /** Handles the location permission result. */
    fun onLocationPermissionResult(granted: Boolean) {
        if (!granted) {
            startManualSelection()
            return
        }
        viewModelScope.launch {
            _uiState.value = OnboardingUiState.DetectingCity
            // Coordinates are fetched under a 10-second cap, and withTimeoutOrNull yields null
            // when that time runs out.
            val coords = withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
                locationProvider.getCurrentCoordinates()
            }
            if (coords == null) {
                // No fix within the timeout: fall back to manual selection.
                startManualSelection()
                return@launch
            }
            val result = geoRepository.findNearestCity(coords.lat, coords.lng)
            val city = result.getOrNull()
            // getOrNull already gave null on failure, so a failure and a null city both end up in
            // manual selection.
            if (result.isFailure) {
                startManualSelection()
                return@launch
            }
            if (city == null) {
                startManualSelection()
                return@launch
            }
            // The state list only supplies the two-letter code for the confirm screen; if loading
            // fails or the city's stateId has no match, stateUf becomes an empty string.
            val states = geoRepository.listActiveStates().getOrElse { emptyList() }
            val state = states.firstOrNull { it.id == city.stateId }
            _uiState.value = OnboardingUiState.ConfirmDetectedCity(
                city = city,
                stateUf = state?.uf ?: "",
            )
        }
    }

    fun startManualSelection() {
        viewModelScope.launch {
            // The loading flag with an empty list lets the screen show progress until the
            // repository answers.
            _uiState.value = OnboardingUiState.ChooseState(loading = true, states = emptyList())
            // On failure, stop loading with an empty list instead of leaving
            // the loading state in place.
            geoRepository.listActiveStates()
                .onSuccess { states ->
                    _uiState.value = OnboardingUiState.ChooseState(loading = false, states = states)
                }
                .onFailure {
                    _uiState.value = OnboardingUiState.ChooseState(loading = false, states = emptyList())
                }
        }
    }

    fun selectState(state: State) {
        // Cancelling the earlier load keeps a slow reply for a previously picked state from
        // replacing the newer city list.
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            _uiState.value = OnboardingUiState.ChooseCity(state, loading = true, cities = emptyList())
            geoRepository.listActiveCities(state.id)
                .onSuccess { cities ->
                    _uiState.value = OnboardingUiState.ChooseCity(state, loading = false, cities = cities)
                }
                .onFailure {
                    // Stop loading with an empty list on failure; a cancelled load leaves the screen
                    // to the newer state's.
                    if (isActive) _uiState.value = OnboardingUiState.ChooseCity(state, loading = false, cities = emptyList())
                }
        }
    }

    fun confirmCity(city: City, stateUf: String) {
        viewModelScope.launch {
            // The Done state follows only after setActiveCity returns, so the flow ends with the
            // choice already stored.
            activeCityStore.setActiveCity(
                ActiveCity(cityId = city.id, cityName = city.name, stateUf = stateUf),
            )
            _uiState.value = OnboardingUiState.Done
        }
    }
}
