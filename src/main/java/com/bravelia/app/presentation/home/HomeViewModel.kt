package com.bravelia.app.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.repository.AnalyticsRepository
import com.bravelia.app.domain.repository.AuthRepository
import com.bravelia.app.domain.repository.CompanyWizardRepository
import com.bravelia.app.domain.repository.DiscoveryRepository
import com.bravelia.app.domain.repository.FavoritesRepository
import com.bravelia.app.domain.repository.NotificationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Home of the active city: its sections, the root categories, the login state and the unread
 * notification count. Nothing loads until refresh(), which the screen calls on every resume.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val activeCityStore: ActiveCityStore,
    private val discoveryRepository: DiscoveryRepository,
    private val categoriesRepository: CompanyWizardRepository,
    private val favoritesRepository: FavoritesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val notificationsRepository: NotificationsRepository,
    private val locationProvider: LocationProvider,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Starts as Loading, so the spinner shows until the first refresh ends.
     */
    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /** Null until the store answers; Ready is only set after it has a city. */
    val activeCity: StateFlow<ActiveCity?> =
        activeCityStore.activeCity.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays empty until the first successful load.
     */
    private val _categories = MutableStateFlow<List<CategoryOption>>(emptyList())
    val categories: StateFlow<List<CategoryOption>> = _categories.asStateFlow()

    /**
     * Starts as false, so the screen treats the user as logged out until the repository emits.
     */
    val isLoggedIn: StateFlow<Boolean> =
        authRepository.isLoggedIn.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _unreadNotifications = MutableStateFlow(0)
    val unreadNotifications: StateFlow<Int> = _unreadNotifications.asStateFlow()

    /**
     * Holds the latest load only. refresh uses it to drop overlapping calls, and onToggleFavorite
     * uses it to wait.
     */
    private var loadJob: Job? = null

    /** Reloads sections, categories (until they load once) and the unread count. */
    fun refresh() {
        // A call while a load runs is dropped; that load already brings fresh data.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // Sections already on screen stay there while they reload; only a first load or a
            // retry after an error shows the spinner.
            if (_uiState.value !is HomeUiState.Ready) _uiState.value = HomeUiState.Loading
            // Read from activeCity itself, so activeCity.value is set whenever Ready is.
            val city = activeCity.filterNotNull().first()
            // A failed category load leaves the list empty, so the next refresh tries again.
            if (_categories.value.isEmpty()) {
                categoriesRepository.listRootCategories().onSuccess { _categories.value = it }
            }
            // Read fresh from the repository rather than from isLoggedIn, which may still hold its
            // initial false.
            if (authRepository.isLoggedIn.first()) {
                // If unreadCount fails, the previous count stays.
                notificationsRepository.unreadCount().onSuccess { _unreadNotifications.value = it }
            } else {
                // A logged-out user always sees no badge.
                _unreadNotifications.value = 0
            }
            // Coordinates may be null; the home is then requested with null lat and lng.
            val coordinates = locationProvider.getCurrentCoordinates()
            // Only a failed getHome sets Error; category and count failures never do.
            discoveryRepository.getHome(city.cityId, coordinates?.lat, coordinates?.lng)
                .onSuccess { _uiState.value = HomeUiState.Ready(it) }
                .onFailure { _uiState.value = HomeUiState.Error }
        }
    }

    /** Toggles the company's favourite; on success it is tracked and the cards reload. */
    fun onToggleFavorite(id: String) {
        viewModelScope.launch {
            // A failed toggle changes nothing: there is no tracking and no reload.
            favoritesRepository.toggleCompanyFavorite(id).onSuccess {
                analyticsRepository.trackFavoriteCompany(id)
                // A load already running may predate the toggle, so the reload waits for it.
                loadJob?.join()
                refresh()
            }
        }
    }
}
