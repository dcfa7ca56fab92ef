/*
 * Drives a search screen by keeping the query, filters, results, cursor and loading or error state
 * in one state flow that the UI reads. A location lookup runs once at start and then the first
 * search follows. Later typing is debounced and deduplicated before searching, while filter
 * changes search at once. Searches and page loads share one job: a new search cancels whatever is
 * running, and loadMore waits until nothing is. Every request first suspends until an active city
 * is available.
 */
package com.bravelia.app.presentation.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.location.Coordinates
import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.domain.repository.AnalyticsRepository
import com.bravelia.app.domain.repository.DiscoveryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val activeCityStore: ActiveCityStore,
    private val discoveryRepository: DiscoveryRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val locationProvider: LocationProvider,
) : ViewModel() {

    /**
     * Stays null until the lookup ends, so a search started earlier, for example by a filter
     * toggle, sends null lat and lng.
     */
    private var coordinates: Coordinates? = null

    /**
     * A missing "query" argument becomes the empty string, which is blank, so the first search
     * records no analytics.
     */
    private val initialQuery: String = savedStateHandle.get<String>("query").orEmpty()

    private val _uiState = MutableStateFlow(
        SearchUiState(
            query = initialQuery,
            categoryId = savedStateHandle.get<String>("categoryId"),
            categoryName = savedStateHandle.get<String>("categoryName")?.takeIf { it.isNotBlank() },
        ),
    )
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Kept apart from the UI state so that only typing feeds the debounce; filter changes call
     * search() directly.
     */
    private val _query = MutableStateFlow(initialQuery)

    /** The search or next page on its way; a new search cancels it, so a late answer never lands. */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            coordinates = locationProvider.getCurrentCoordinates()
            search()
        }
        // With the 400 ms debounce, typing "a", "ab" and "abc" with short gaps between them yields
        // one search for "abc". distinctUntilChanged then skips text that settles on the last
        // searched value, and collectLatest drops an older handler when new text arrives.
        viewModelScope.launch {
            // The initial query is skipped; the first search runs once the location is known.
            _query
                .drop(1)
                .debounce(400)
                .distinctUntilChanged()
                .collectLatest { search() }
        }
    }

    fun onQueryChange(query: String) {
        // The UI state updates on each keystroke so the field shows the text, while the search
        // waits for the debounce.
        _uiState.value = _uiState.value.copy(query = query)
        _query.value = query
    }

    fun onToggleOpenNow() {
        _uiState.value = _uiState.value.copy(openNowOnly = !_uiState.value.openNowOnly)
        search()
    }

    fun onSortChange(sort: String) {
        _uiState.value = _uiState.value.copy(sort = sort)
        search()
    }

    fun onClearCategory() {
        _uiState.value = _uiState.value.copy(categoryId = null, categoryName = null)
        search()
    }

    fun search() {
        // Cancelling before relaunching means only the newest search can write results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            performSearch()
        }
    }

    private suspend fun performSearch() {
        // The UI state is read after the city wait, so filters changed meanwhile are used.
        val city = activeCityStore.activeCity.filterNotNull().first()
        val ui = _uiState.value
        if (ui.query.isNotBlank()) {
            analyticsRepository.trackSearch()
        }
        // Old items stay visible while loading; only the error is cleared.
        _uiState.value = ui.copy(loading = true, error = null)
        // openNowOnly false is passed as null, not false.
        val result = discoveryRepository.search(
            cityId = city.cityId,
            query = ui.query,
            categoryId = ui.categoryId,
            openNow = if (ui.openNowOnly) true else null,
            lat = coordinates?.lat,
            lng = coordinates?.lng,
            sort = ui.sort,
        )
        // Success replaces the list and cursor instead of appending.
        result.onSuccess { page ->
            _uiState.value = _uiState.value.copy(
                loading = false,
                items = page.items,
                nextCursor = page.nextCursor,
            )
        }
        result.onFailure {
            // A cancelled search may come back as a failure; only the current one sets the error.
            if (currentCoroutineContext().isActive) {
                _uiState.value = _uiState.value.copy(loading = false, error = "Não foi possível buscar.")
            }
        }
    }

    fun loadMore() {
        // A null cursor means there are no more pages, so nothing is launched; nor while a search
        // or page is on its way, so a page is asked for once.
        val cursor = _uiState.value.nextCursor ?: return
        if (searchJob?.isActive == true) return
        searchJob = viewModelScope.launch {
            val city = activeCityStore.activeCity.filterNotNull().first()
            val ui = _uiState.value
            // Keeps the current items so the page can be appended to them.
            _uiState.value = ui.copy(loading = true)
            val result = discoveryRepository.search(
                cityId = city.cityId,
                query = ui.query,
                categoryId = ui.categoryId,
                openNow = if (ui.openNowOnly) true else null,
                lat = coordinates?.lat,
                lng = coordinates?.lng,
                sort = ui.sort,
                cursor = cursor,
            )
            // Appends the new page to the current list, for example 20 shown plus 20 fetched gives
            // 40, and stores the new cursor; a null cursor stops further loads.
            result.onSuccess { page ->
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    items = _uiState.value.items + page.items,
                    nextCursor = page.nextCursor,
                )
            }
            result.onFailure {
                // isActive is the launched job's own flag, so a page load cancelled by a new
                // search leaves the error unset.
                if (isActive) _uiState.value = _uiState.value.copy(loading = false, error = "Não foi possível buscar.")
            }
        }
    }
}
