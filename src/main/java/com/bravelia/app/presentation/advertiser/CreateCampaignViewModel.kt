/*
 * Drives a ten-step campaign wizard through a single CreateCampaignUiState flow. load waits for
 * the first non-null active city, then fetches the company, root categories and gallery in
 * parallel and fills the state from them. Each handler copies one field. goNext only advances when
 * validateStep passes for the current step. submit makes three calls in a fixed order: it creates
 * the campaign, then creates an ad with the campaign's id, then saves the creative text on that
 * ad. loadChildCategories runs on its own, and a later call cancels an earlier one.
 */
package com.bravelia.app.presentation.advertiser

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.repository.AdsRepository
import com.bravelia.app.domain.repository.CatalogRepository
import com.bravelia.app.domain.repository.CompaniesRepository
import com.bravelia.app.domain.repository.CompanyWizardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Total de etapas do assistente. */
const val CREATE_CAMPAIGN_STEP_COUNT = 10

/**
 * Advertiser-side wizard for creating a campaign + one ad. The per-ad
 * creative fields (title/description/offer) are held in-wizard and persisted on
 * the ad via `updateAdCreative`.
 */
@HiltViewModel
class CreateCampaignViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val adsRepository: AdsRepository,
    private val companiesRepository: CompaniesRepository,
    private val wizardRepository: CompanyWizardRepository,
    private val catalogRepository: CatalogRepository,
    private val activeCityStore: ActiveCityStore,
) : ViewModel() {

    /**
     * companyId comes from the navigation arguments. checkNotNull throws during construction if
     * the key is absent, so every repository call below can rely on it.
     */
    private val companyId: String = checkNotNull(savedStateHandle["companyId"])

    /**
     * Every mutator reads the current value and writes back a copy, so any field not named in copy
     * carries over unchanged.
     */
    private val _uiState = MutableStateFlow(CreateCampaignUiState())
    val uiState: StateFlow<CreateCampaignUiState> = _uiState.asStateFlow()

    /**
     * Keeps the in-flight child-category request so that the next call can cancel it.
     */
    private var childCategoriesJob: Job? = null

    fun load() {
        viewModelScope.launch {
            // load resets both flags, so calling it again after a loadError shows loading again.
            _uiState.value = _uiState.value.copy(loading = true, loadError = false)
            // The active city carries the resolved name+UF used for the city label.
            val city = activeCityStore.activeCity.filterNotNull().first()
            // coroutineScope makes the three async calls its children. Even the early return below
            // only completes once the categories and gallery calls have also finished.
            coroutineScope {
                val managedDeferred     = async { companiesRepository.getManaged(companyId) }
                val categoriesDeferred  = async { wizardRepository.listRootCategories() }
                val galleryDeferred     = async { catalogRepository.listGallery(companyId) }

                // Only the company is required. If the categories or gallery fail, they fall back
                // to empty lists instead.
                val company = managedDeferred.await().getOrNull()
                if (company == null) {
                    _uiState.value = _uiState.value.copy(loading = false, loadError = true)
                    return@coroutineScope
                }
                // The gallery is a single list, which is split by MediaKind into the photo, video
                // and audio lists.
                val gallery = galleryDeferred.await().getOrElse { emptyList() }

                _uiState.value = _uiState.value.copy(
                    loading        = false,
                    companyName    = company.name,
                    categoryId     = company.categoryId,
                    cityId         = city.cityId,
                    cityName       = "${city.cityName}/${city.stateUf}",
                    rootCategories = categoriesDeferred.await().getOrElse { emptyList() },
                    photos         = gallery.filter { it.kind == MediaKind.PHOTO },
                    videos         = gallery.filter { it.kind == MediaKind.VIDEO },
                    audios         = gallery.filter { it.kind == MediaKind.AUDIO },
                )
                // Only root categories are searched here. If the company's categoryId belongs to a
                // child category, no match is found, so categoryName stays empty while categoryId
                // is still set.
                company.categoryId?.let { catId ->
                    _uiState.value.rootCategories.find { it.id == catId }?.let {
                        _uiState.value = _uiState.value.copy(categoryName = it.name)
                    }
                }
            }
        }
    }

    /**
     * The result replaces childCategories wholesale. A newer call cancels the one on its way, so
     * the list is always the last root's.
     */
    fun loadChildCategories(parentId: String) {
        // Cancels the previous request so that a slower, earlier result cannot overwrite the list
        // for a later root.
        childCategoriesJob?.cancel()
        childCategoriesJob = viewModelScope.launch {
            // A failure yields an empty list, which clears any children shown for the previous
            // root.
            val list = wizardRepository.listChildCategories(parentId).getOrElse { emptyList() }
            _uiState.value = _uiState.value.copy(childCategories = list)
        }
    }

    fun onCategorySelected(category: CategoryOption) {
        _uiState.value = _uiState.value.copy(categoryId = category.id, categoryName = category.name)
    }

    fun onObjectiveChange(objective: CampaignObjective) {
        _uiState.value = _uiState.value.copy(objective = objective)
    }

    /**
     * Toggles membership in the set. For example, toggling HOME on {HOME} gives an empty set, and
     * step 1 validation then blocks advancing.
     */
    fun onPlacementToggle(placement: AdPlacement) {
        val placements = _uiState.value.placements
        val next = if (placement in placements) placements - placement else placements + placement
        _uiState.value = _uiState.value.copy(placements = next)
    }

    /**
     * The value is kept as raw text. submit sends toIntOrNull of it, which is null when the text
     * is not a whole number.
     */
    fun onRadiusChange(value: String) {
        _uiState.value = _uiState.value.copy(radiusKm = value)
    }

    fun onAdTitleChange(value: String) {
        _uiState.value = _uiState.value.copy(adTitle = value)
    }

    fun onAdDescriptionChange(value: String) {
        _uiState.value = _uiState.value.copy(adDescription = value)
    }

    fun onAdOfferTextChange(value: String) {
        _uiState.value = _uiState.value.copy(adOfferText = value)
    }

    fun onBudgetChange(value: String) {
        _uiState.value = _uiState.value.copy(budgetReais = value)
    }

    fun onDurationChange(value: String) {
        _uiState.value = _uiState.value.copy(durationDays = value)
    }

    /**
     * Only the current step is validated. On error, the step stays put and only stepError is set.
     */
    fun goNext() {
        val s = _uiState.value
        val error = validateStep(s)
        if (error != null) {
            _uiState.value = s.copy(stepError = error)
            return
        }
        // The step is capped at 9, which is the last index when CREATE_CAMPAIGN_STEP_COUNT is 10.
        _uiState.value = s.copy(step = (s.step + 1).coerceAtMost(9), stepError = null)
    }

    /**
     * Only steps 1, 7 and 8 have rules, so every other step always passes.
     */
    private fun validateStep(s: CreateCampaignUiState): String? = when (s.step) {
        1    -> if (s.placements.isEmpty()) "Escolha ao menos um posicionamento." else null
        7    -> if (s.adTitle.isBlank()) "Dê um título ao seu anúncio." else null
        8    -> {
            // The comma is replaced before parsing. "12,50" becomes 12.5, while "1.234,56" becomes
            // "1.234.56", which fails to parse and gives the budget message.
            val budget = s.budgetReais.replace(",", ".").toDoubleOrNull()
            val days   = s.durationDays.toIntOrNull()
            when {
                budget == null || budget <= 0 -> "Informe um orçamento válido."
                days == null || days <= 0     -> "Informe uma duração válida em dias."
                else -> null
            }
        }
        else -> null
    }

    /**
     * At step 0 this returns false and leaves the state unchanged. Otherwise it moves back one
     * step, clears stepError and returns true.
     */
    fun goBack(): Boolean {
        val s = _uiState.value
        return if (s.step != 0) { _uiState.value = s.copy(step = s.step - 1, stepError = null); true } else false
    }

    /**
     * Clears the step message once it has been shown, so the same message is not shown again on
     * the next state emission.
     */
    fun consumeStepError() {
        _uiState.value = _uiState.value.copy(stepError = null)
    }

    fun consumeError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * The budget and duration are parsed again here. This check only needs them to parse, while
     * the greater-than-zero rules live in validateStep for step 8.
     */
    fun submit() {
        val s = _uiState.value
        // The budget is converted to cents by rounding. For example, "12,5" gives 12.5 × 100 =
        // 1250, and Math.round returns a Long, which toInt narrows.
        val budgetCents = s.budgetReais.replace(",", ".").toDoubleOrNull()?.let { Math.round(it * 100).toInt() }
        val days = s.durationDays.toIntOrNull()
        // This guard runs before any coroutine starts, so invalid input never reaches the
        // repository.
        if (budgetCents == null || days == null) {
            _uiState.value = s.copy(error = "Revise o orçamento e a duração antes de publicar.")
            return
        }
        viewModelScope.launch {
            _uiState.value = s.copy(submitting = true, error = null)
            val campaign = adsRepository.createCampaign(
                companyId    = companyId,
                cityId       = s.cityId,
                objective    = s.objective,
                placements   = s.placements.toList(),
                budgetCents  = budgetCents,
                durationDays = days,
                categoryId   = s.categoryId,
                radiusKm     = s.radiusKm.toIntOrNull(),
            ).getOrElse { _: Throwable ->
                _uiState.value = _uiState.value.copy(submitting = false, error = "Não foi possível criar a campanha.")
                // Nothing has been created at this point, so submitting is cleared and created
                // stays false.
                return@launch
            }
            // createAd needs the new campaign's id. If it fails, the campaign still exists, which
            // is why this message differs from the one above.
            val adId = adsRepository.createAd(companyId, campaign.id).getOrElse { _: Throwable ->
                _uiState.value = _uiState.value.copy(submitting = false, error = "Campanha criada, mas não foi possível criar o anúncio. Tente novamente pelo painel.")
                return@launch
            }
            // Persist the creative onto the ad. Campaign + ad already exist even if
            // this step fails, so the flow still finishes as done.
            adsRepository.updateAdCreative(
                companyId   = companyId,
                campaignId  = campaign.id,
                adId        = adId,
                title       = s.adTitle,
                description = s.adDescription.ifBlank { null },
                offerText   = s.adOfferText.ifBlank { null },
            ).onSuccess {
                // created = true marks the wizard as finished, and it is set on both the success
                // and failure branches of the creative save.
                _uiState.value = _uiState.value.copy(submitting = false, created = true)
            }.onFailure {
                // created is set even on failure because campaign and ad already exist. The error is
                // shown as a notice alongside completion.
                _uiState.value = _uiState.value.copy(
                    submitting = false, created = true,
                    error = "Campanha criada, mas não foi possível salvar o texto do anúncio. Você pode ajustar depois.",
                )
            }
        }
    }
}
