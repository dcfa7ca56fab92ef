/*
 * Loads the plan list and the company's active subscription into one UI state and turns a plan
 * choice into a checkout URL. load, which also runs at creation, shows Loading before fetching.
 * subscribe marks the chosen plan while an order is created, then publishes its URL through
 * checkoutUrl or refetches when none comes back.
 */
package com.bravelia.app.presentation.advertiser

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.AdsRepository
import com.bravelia.app.domain.repository.OrdersRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlansViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val adsRepository: AdsRepository,
    private val ordersRepository: OrdersRepository,
) : ViewModel() {

    /**
     * Requires a companyId navigation argument; creation throws IllegalStateException if it is
     * absent.
     */
    private val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<PlansUiState>(PlansUiState.Loading)
    val uiState: StateFlow<PlansUiState> = _uiState.asStateFlow()

    /**
     * Holds a pending checkout URL for the UI to open; it is null when none is waiting.
     */
    private val _checkoutUrl = MutableStateFlow<String?>(null)
    val checkoutUrl: StateFlow<String?> = _checkoutUrl.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = PlansUiState.Loading
            fetchAndApply()
        }
    }

    private suspend fun fetchAndApply() {
        val plansResult = adsRepository.listPlans()
        // Both calls run in sequence; a failed subscription lookup only yields a null
        // currentSubscription, while a failed plan list produces Error.
        val subResult = adsRepository.getActiveSubscription(companyId)
        plansResult
            .onSuccess { plans ->
                _uiState.value = PlansUiState.Ready(
                    plans = plans,
                    currentSubscription = subResult.getOrNull(),
                )
            }
            .onFailure {
                _uiState.value = PlansUiState.Error
            }
    }

    fun subscribe(planId: String) {
        val current = _uiState.value
        // Subscribing is ignored unless plans are loaded, because the in-progress marker lives on
        // Ready.
        if (current !is PlansUiState.Ready) return
        viewModelScope.launch {
            _uiState.value = current.copy(subscribingPlanId = planId)
            val result = ordersRepository.createSubscriptionOrder(companyId, planId)
            val url = result.getOrNull()?.checkoutUrl
            if (url != null) {
                _checkoutUrl.value = url
                // Clears the in-progress marker only if the state is still Ready; any other state
                // is kept as is.
                _uiState.value = (_uiState.value as? PlansUiState.Ready)?.copy(
                    subscribingPlanId = null,
                ) ?: _uiState.value
            } else {
                // no checkout URL: reload plans and the current subscription
                fetchAndApply()
            }
        }
    }

    /**
     * Resets checkoutUrl to null so a URL that was already handled is not acted on twice.
     */
    fun consumeCheckoutUrl() {
        _checkoutUrl.value = null
    }
}
