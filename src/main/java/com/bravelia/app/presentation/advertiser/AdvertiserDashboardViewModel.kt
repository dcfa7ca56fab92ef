/*
 * Drives the advertiser dashboard for one company. It loads metrics, campaigns and daily metrics
 * into one UI state, tracks the company's verification status and code flow, and runs campaign
 * actions. Each operation runs in viewModelScope and publishes its result through its own
 * StateFlow, and successful campaign changes call load() again to refresh the screen. The checkout
 * URL and the action error stay set until the UI calls the matching consume method. Confirming a
 * code works only after startVerification has stored a pending request, because confirmation
 * reuses that request's channel.
 */
package com.bravelia.app.presentation.advertiser

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationCodeRequest
import com.bravelia.app.domain.model.VerificationState
import com.bravelia.app.domain.repository.AdsRepository
import com.bravelia.app.domain.repository.OrdersRepository
import com.bravelia.app.domain.repository.VerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdvertiserDashboardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val adsRepository: AdsRepository,
    private val ordersRepository: OrdersRepository,
    private val verificationRepository: VerificationRepository,
) : ViewModel() {

    /**
     * Read from the navigation arguments. Construction throws IllegalStateException when
     * "companyId" is missing, so the screen must always be opened with it.
     */
    val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<AdvertiserDashboardUiState>(AdvertiserDashboardUiState.Loading)
    val uiState: StateFlow<AdvertiserDashboardUiState> = _uiState.asStateFlow()

    private val _checkoutUrl = MutableStateFlow<String?>(null)
    /**
     * Holds a boost order's checkout link until consumeCheckoutUrl clears it. A later activation
     * overwrites it.
     */
    val checkoutUrl: StateFlow<String?> = _checkoutUrl.asStateFlow()

    // Estado da verificacao do perfil do anunciante.
    private val _verification = MutableStateFlow<VerificationState?>(null)
    val verification: StateFlow<VerificationState?> = _verification.asStateFlow()

    // Codigo ja solicitado, aguardando confirmacao do anunciante.
    private val _pendingCodeRequest = MutableStateFlow<VerificationCodeRequest?>(null)
    val pendingCodeRequest: StateFlow<VerificationCodeRequest?> = _pendingCodeRequest.asStateFlow()

    // Erro da verificacao (envio ou codigo incorreto), exibido no dialog de codigo.
    private val _verificationError = MutableStateFlow<String?>(null)
    val verificationError: StateFlow<String?> = _verificationError.asStateFlow()

    private val _actionError = MutableStateFlow<String?>(null)
    /**
     * Message for the last failed campaign action. It stays until consumeActionError, and a newer
     * failure replaces it.
     */
    val actionError: StateFlow<String?> = _actionError.asStateFlow()

    init {
        // The first load runs at construction, so the state goes from Loading to Ready or Error
        // without any call from the UI.
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Se ja temos dados em tela, atualizamos em segundo plano sem voltar ao
            // estado de carregamento nem ao estado de erro.
            val hasDataInView = _uiState.value is AdvertiserDashboardUiState.Ready
            if (!hasDataInView) _uiState.value = AdvertiserDashboardUiState.Loading

            // The three requests run one after another in this coroutine, not in parallel.
            val metricsResult = adsRepository.getCompanyMetrics(companyId)
            val campaignsResult = adsRepository.listCampaigns(companyId)
            val dailyMetricsResult = adsRepository.getCompanyDailyMetrics(companyId)

            val metrics = metricsResult.getOrNull()
            val campaigns = campaignsResult.getOrNull()
            // Only metrics and campaigns are required. A failed daily-metrics call still gives
            // Ready with an empty list. For example, if metrics succeed but campaigns fail while
            // the state is already Ready, nothing is assigned and the old data stays on screen.
            if (metrics != null && campaigns != null) {
                _uiState.value = AdvertiserDashboardUiState.Ready(
                    metrics = metrics,
                    campaigns = campaigns,
                    dailyMetrics = dailyMetricsResult.getOrNull() ?: emptyList(),
                )
            } else if (!hasDataInView) {
                _uiState.value = AdvertiserDashboardUiState.Error
            }

            // Runs whatever the dashboard outcome was. A failed status call sets verification to
            // null and drops any status shown before.
            _verification.value = verificationRepository.getStatus(companyId).getOrNull()
        }
    }

    fun startVerification(channel: VerificationChannel) {
        viewModelScope.launch {
            // Clears the old error first, so the dialog does not show a stale message while the
            // new request is in flight.
            _verificationError.value = null
            verificationRepository.requestCode(companyId, channel)
                .onSuccess { _pendingCodeRequest.value = it }
                .onFailure { _verificationError.value = "Não foi possível enviar o código. Tente novamente." }
        }
    }

    fun confirmVerificationCode(code: String) {
        // With no pending request there is no channel, so the call returns at once and no error is
        // shown.
        val channel = _pendingCodeRequest.value?.channel ?: return
        viewModelScope.launch {
            verificationRepository.confirmCode(companyId, channel, code)
                .onSuccess { state ->
                    _verification.value = state
                    // Clearing the pending request and error on success closes the code dialog. On
                    // failure both stay, so the user can retry or ask for a new code.
                    _pendingCodeRequest.value = null
                    _verificationError.value = null
                }
                .onFailure { _verificationError.value = "Código incorreto ou expirado. Peça um novo código." }
        }
    }

    /**
     * Only resets the dialog state. The verification status is left as it is.
     */
    fun dismissVerificationDialog() {
        _pendingCodeRequest.value = null
        _verificationError.value = null
    }

    fun activateCampaign(campaignId: String) {
        viewModelScope.launch {
            // On failure nothing is reloaded. On success the flow either hands the checkout URL to
            // the UI or refreshes the dashboard.
            ordersRepository.createCampaignBoostOrder(companyId, campaignId).onSuccess { order ->
                if (order.checkoutUrl != null) {
                    _checkoutUrl.value = order.checkoutUrl
                } else {
                    // With no checkout URL, a reload is the only visible result of the order.
                    load()  // sem checkout — apenas recarrega
                }
            }.onFailure { _actionError.value = "Não foi possível ativar esta campanha." }
        }
    }

    fun consumeCheckoutUrl() {
        _checkoutUrl.value = null
    }

    fun pauseCampaign(campaignId: String) {
        viewModelScope.launch {
            // A successful pause reloads. Since the state is usually Ready, the refresh happens in
            // the background without showing Loading.
            adsRepository.pauseCampaign(companyId, campaignId)
                .onSuccess { load() }
                .onFailure { _actionError.value = "Não foi possível pausar esta campanha." }
        }
    }

    fun resumeCampaign(campaignId: String) {
        viewModelScope.launch {
            adsRepository.resumeCampaign(companyId, campaignId)
                .onSuccess { load() }
                .onFailure {
                    _actionError.value =
                        "Não foi possível reativar esta campanha. Se ela foi pausada pela moderação, entre em contato com o suporte."
                }
        }
    }

    fun duplicateCampaign(campaignId: String) {
        viewModelScope.launch {
            adsRepository.duplicateCampaign(companyId, campaignId)
                .onSuccess { load() }
                .onFailure { _actionError.value = "Não foi possível duplicar esta campanha." }
        }
    }

    fun updateCampaignPlacements(campaignId: String, placements: List<AdPlacement>) {
        viewModelScope.launch {
            adsRepository.updateCampaignPlacements(companyId, campaignId, placements)
                .onSuccess { load() }
                .onFailure { _actionError.value = "Não foi possível salvar as alterações." }
        }
    }

    fun deleteCampaign(campaignId: String) {
        viewModelScope.launch {
            adsRepository.deleteCampaign(companyId, campaignId)
                .onSuccess { load() }
                .onFailure { _actionError.value = "Não foi possível excluir esta campanha." }
        }
    }

    /**
     * Called by the UI after showing the message, so the same error is not shown again.
     */
    fun consumeActionError() {
        _actionError.value = null
    }
}
