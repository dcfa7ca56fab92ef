package com.bravelia.app.presentation.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.domain.repository.AnalyticsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reports the app's opening and picks the start destination from the stored active city.
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val activeCityStore: ActiveCityStore,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    /**
     * Starts at Loading and changes at most once, after the first read of the store.
     */
    private val _state = MutableStateFlow<RootUiState>(RootUiState.Loading)
    val state: StateFlow<RootUiState> = _state.asStateFlow()

    init {
        // Runs once per ViewModel instance, so a configuration change does not report a second
        // opening.
        analyticsRepository.trackAppOpen()
        viewModelScope.launch {
            // Only the first stored value counts: a city chosen later does not rebuild the graph.
            val city = activeCityStore.activeCity.first()
            // Any stored city counts as Ready; only null sends the app to onboarding.
            _state.value = if (city != null) RootUiState.Ready else RootUiState.NeedsOnboarding
        }
    }
}
