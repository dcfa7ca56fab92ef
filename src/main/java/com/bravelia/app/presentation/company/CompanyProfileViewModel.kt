/*
 * Backs a company profile screen by loading the company's profile and reviews, working out the
 * distance from the device, and publishing the result as a UI state flow. Separate boolean flows
 * carry a login prompt, the review and report dialogs, and a report-sent signal. Each action runs
 * in viewModelScope. Favorite, review and report first read the login state and raise needsLogin
 * instead of going on. A successful favorite toggle or review reloads the whole state, and the UI
 * resets the one-shot flags through the consume methods.
 */
package com.bravelia.app.presentation.company

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.domain.model.ReportReason
import com.bravelia.app.domain.repository.AnalyticsRepository
import com.bravelia.app.domain.repository.AuthRepository
import com.bravelia.app.domain.repository.DiscoveryRepository
import com.bravelia.app.domain.repository.FavoritesRepository
import com.bravelia.app.domain.repository.ReportsRepository
import com.bravelia.app.domain.repository.ReviewsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CompanyProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val discoveryRepository: DiscoveryRepository,
    private val favoritesRepository: FavoritesRepository,
    private val reviewsRepository: ReviewsRepository,
    private val authRepository: AuthRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val reportsRepository: ReportsRepository,
    private val locationProvider: LocationProvider,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the navigation arguments lack companyId, so
     * the ViewModel cannot exist without it; every repository call below uses this id.
     */
    private val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<CompanyProfileUiState>(CompanyProfileUiState.Loading)
    val uiState: StateFlow<CompanyProfileUiState> = _uiState.asStateFlow()

    /** Cuando es true el usuario anónimo intentó una acción protegida: navegar a login. */
    private val _needsLogin = MutableStateFlow(false)
    val needsLogin: StateFlow<Boolean> = _needsLogin.asStateFlow()

    private val _showReviewDialog = MutableStateFlow(false)
    val showReviewDialog: StateFlow<Boolean> = _showReviewDialog.asStateFlow()

    private val _showReportDialog = MutableStateFlow(false)
    val showReportDialog: StateFlow<Boolean> = _showReportDialog.asStateFlow()

    /** True cuando se acaba de enviar un reporte con éxito (one-shot, la UI lo consume). */
    private val _reportSent = MutableStateFlow(false)
    val reportSent: StateFlow<Boolean> = _reportSent.asStateFlow()

    /**
     * Device coordinates are cached across load() calls and are only ever assigned together, which
     * is why deviceLng!! is sound whenever deviceLat is non-null.
     */
    private var deviceLat: Double? = null
    private var deviceLng: Double? = null

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = CompanyProfileUiState.Loading
            // Location is only requested while nothing is cached; if the provider returns null,
            // the next load tries again.
            if (deviceLat == null) {
                locationProvider.getCurrentCoordinates()?.let {
                    deviceLat = it.lat
                    deviceLng = it.lng
                }
            }
            val profileResult = discoveryRepository.getCompanyProfile(companyId)
            // A failed review fetch does not fail the screen: it falls back to an empty list, and
            // only a failed profile fetch leads to NotFound.
            val reviews = reviewsRepository.listByCompany(companyId).getOrDefault(emptyList())
            profileResult.fold(
                onSuccess = { profile ->
                    val distance = if (deviceLat != null && profile.lat != null && profile.lng != null) {
                        // distanceBetween writes the distance in meters into results[0]; one slot
                        // is enough because the bearings only go into a longer array.
                        val results = FloatArray(1)
                        Location.distanceBetween(
                            deviceLat!!, deviceLng!!,
                            profile.lat, profile.lng,
                            results,
                        )
                        results[0].toDouble()
                    } else {
                        null
                    }
                    _uiState.value = CompanyProfileUiState.Ready(
                        profile = profile,
                        reviews = reviews,
                        distanceMeters = distance,
                    )
                    analyticsRepository.trackViewCompany(companyId)
                },
                onFailure = { _uiState.value = CompanyProfileUiState.NotFound },
            )
        }
    }

    fun onFavoriteClick() {
        viewModelScope.launch {
            // first() takes a single snapshot of the login state rather than collecting it.
            if (!authRepository.isLoggedIn.first()) {
                _needsLogin.value = true
                return@launch
            }
            // A failed toggle changes no state; on success the reload brings in the new favorite
            // status.
            favoritesRepository.toggleCompanyFavorite(companyId).onSuccess {
                analyticsRepository.trackFavoriteCompany(companyId)
                load()
            }
        }
    }

    fun onWhatsappClick() {
        analyticsRepository.trackClickWhatsapp(companyId)
    }

    fun onCallClick() {
        analyticsRepository.trackClickPhone(companyId)
    }

    fun onShareClick() {
        analyticsRepository.trackShareCompany(companyId)
    }

    fun onDirectionsClick() {
        analyticsRepository.trackRequestRoute(companyId)
    }

    fun onReviewClick() {
        viewModelScope.launch {
            if (!authRepository.isLoggedIn.first()) {
                _needsLogin.value = true
                return@launch
            }
            _showReviewDialog.value = true
        }
    }

    fun submitReview(rating: Int, comment: String?) {
        viewModelScope.launch {
            // On failure the dialog stays open, so the user can submit again.
            reviewsRepository.submitReview(companyId, rating, comment).onSuccess {
                _showReviewDialog.value = false
                load()
            }
        }
    }

    fun dismissReviewDialog() {
        _showReviewDialog.value = false
    }

    // --- Reportes ---

    fun onReportClick() {
        viewModelScope.launch {
            if (!authRepository.isLoggedIn.first()) {
                _needsLogin.value = true
                return@launch
            }
            _showReportDialog.value = true
        }
    }

    fun submitReport(reason: ReportReason, details: String?) {
        viewModelScope.launch {
            // Unlike a review, a report does not reload the profile; it closes the dialog and
            // raises reportSent.
            reportsRepository.reportCompany(companyId, reason, details).onSuccess {
                _showReportDialog.value = false
                _reportSent.value = true
            }
        }
    }

    fun dismissReportDialog() {
        _showReportDialog.value = false
    }

    /** La UI consume este one-shot. */
    fun consumeReportSent() {
        // Resetting to false lets the next successful report fire the signal again.
        _reportSent.value = false
    }

    /**
     * Must be called after navigating to login, or the flag stays true and the next collector
     * would navigate again.
     */
    fun consumeNeedsLogin() { _needsLogin.value = false }
}
