/*
 * Runs a step-by-step company registration wizard and exposes its progress as one WizardUiState
 * flow. Each submit method goes through launchStep, which sets submitting, makes one
 * CompanyWizardRepository call and, from inside that call's success mapping, moves step forward; a
 * failure keeps the step and shows a generic error. submitName has to succeed first, because it
 * stores the draft id that requireCompanyId reads for every later submit. Category loads and CEP
 * lookups run as cancellable jobs, and the location step accepts only an address that a lookup has
 * already found. Photo upload and removal run outside launchStep, so they never set submitting.
 */
package com.bravelia.app.presentation.wizard

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.location.LocationProvider
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.repository.CatalogRepository
import com.bravelia.app.domain.repository.CompanyWizardRepository
import com.bravelia.app.domain.repository.GeoRepository
import com.bravelia.app.domain.repository.WizardBusinessHour
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class CompanyWizardViewModel @Inject constructor(
    private val repository: CompanyWizardRepository,
    private val geoRepository: GeoRepository,
    private val catalogRepository: CatalogRepository,
    private val locationProvider: LocationProvider,
) : ViewModel() {

    /**
     * Every update copies the current value, so any field a method doesn't name keeps its value.
     */
    private val _uiState = MutableStateFlow(WizardUiState())
    val uiState: StateFlow<WizardUiState> = _uiState.asStateFlow()

    /**
     * Only submitName sets this. While it is null, the photo methods return early and
     * requireCompanyId throws.
     */
    private var companyId: String? = null

    // The child load and the CEP lookup on their way; a newer root or CEP cancels them.
    private var childCategoriesJob: Job? = null
    private var cepLookupJob: Job? = null

    /**
     * Root categories load once, when the view model is created. On failure the list stays empty
     * and no error is shown.
     */
    init {
        viewModelScope.launch {
            repository.listRootCategories()
                .onSuccess { roots -> _uiState.value = _uiState.value.copy(rootCategories = roots) }
        }
    }

    /** Volta um passo dentro do wizard. Retorna false se já está no primeiro passo. */
    fun goBack(): Boolean {
        val current = _uiState.value.step
        // The previous step is found by enum order. From the first entry the index is -1,
        // getOrNull gives null, and the method returns false.
        val previous = WizardStep.entries.getOrNull(WizardStep.entries.indexOf(current) - 1)
            ?: return false
        // Clears any error left by the step being left.
        _uiState.value = _uiState.value.copy(step = previous, error = null)
        return true
    }

    fun submitName(name: String) = launchStep {
        // On success the new id goes both into the field used by requireCompanyId and into the UI
        // state, and the wizard moves to CATEGORY.
        repository.createDraft(name).map { id ->
            companyId = id
            _uiState.value = _uiState.value.copy(companyId = id, companyName = name, step = WizardStep.CATEGORY)
        }
    }

    /** Seleciona uma raiz e carrega suas filhas. */
    fun selectRootCategory(root: CategoryOption) {
        _uiState.value = _uiState.value.copy(selectedRootCategory = root, childCategories = emptyList())
        // Cancelling the earlier load stops a slow response for a previously chosen root from
        // overwriting the children of this one.
        childCategoriesJob?.cancel()
        childCategoriesJob = viewModelScope.launch {
            repository.listChildCategories(root.id)
                .onSuccess { children -> _uiState.value = _uiState.value.copy(childCategories = children) }
        }
    }

    /** Volta pra seleção de raiz (limpa os filhos). */
    fun clearRootCategory() {
        _uiState.value = _uiState.value.copy(selectedRootCategory = null, childCategories = emptyList())
    }

    fun submitCategory(category: CategoryOption) = launchStep {
        repository.submitCategory(requireCompanyId(), category.id).map {
            _uiState.value = _uiState.value.copy(selectedCategory = category, step = WizardStep.LOCATION)
        }
    }

    fun onCepChange(value: String) {
        // Changing the CEP cancels a lookup that is still running and resets it to Idle, so a
        // result for the old CEP is never shown or used by submitLocation. Non-digits are dropped
        // and the value is capped at 8, so "01310-100" becomes "01310100".
        cepLookupJob?.cancel()
        _uiState.value = _uiState.value.copy(
            cep = value.filter { it.isDigit() }.take(8),
            cepLookup = CepLookupUiState.Idle,
        )
    }

    fun onStreetChange(value: String) {
        _uiState.value = _uiState.value.copy(street = value)
    }

    fun onAddressNumberChange(value: String) {
        _uiState.value = _uiState.value.copy(addressNumber = value)
    }

    fun onComplementChange(value: String) {
        _uiState.value = _uiState.value.copy(complement = value)
    }

    fun lookupCep() {
        val cep = _uiState.value.cep
        // Only exactly 8 digits reach the repository. Anything shorter sets an Error without
        // making a call.
        if (cep.length != 8) {
            _uiState.value = _uiState.value.copy(
                cepLookup = CepLookupUiState.Error("Informe os 8 dígitos do CEP.")
            )
            return
        }
        cepLookupJob = viewModelScope.launch {
            // Loading is set inside the coroutine, so it is part of the job that onCepChange can
            // cancel.
            _uiState.value = _uiState.value.copy(cepLookup = CepLookupUiState.Loading)
            geoRepository.lookupCep(cep)
                .onSuccess { address ->
                    if (address.cityId == null) {
                        _uiState.value = _uiState.value.copy(
                            cepLookup = CepLookupUiState.Error(
                                "Esse CEP é de ${address.cityName}/${address.stateUf}, que ainda " +
                                    "não atendemos no BraveLia."
                            )
                        )
                    } else {
                        // Pré-preenche a rua com a que veio do CEP.
                        _uiState.value = _uiState.value.copy(
                            cepLookup = CepLookupUiState.Found(address),
                            street = address.street.orEmpty(),
                        )
                    }
                }
                .onFailure {
                    // When onCepChange cancels the job, the failure comes from that cancellation.
                    // This check keeps it from replacing the fresh Idle state with a "not found"
                    // message.
                    if (isActive) _uiState.value = _uiState.value.copy(
                        cepLookup = CepLookupUiState.Error("CEP não encontrado. Confira e tente de novo.")
                    )
                }
        }
    }

    fun submitLocation() = launchStep {
        val id = requireCompanyId()
        // These failures only drive launchStep's onFailure, which shows GENERIC_ERROR, so the
        // specific message here never reaches the UI.
        val found = (_uiState.value.cepLookup as? CepLookupUiState.Found)?.address
            ?: return@launchStep Result.failure(IllegalStateException("Busque um CEP válido antes de continuar"))
        val cityId = found.cityId
            ?: return@launchStep Result.failure(IllegalStateException("Cidade não atendida"))
        val state = _uiState.value
        // A typed street wins, and a blank one falls back to the CEP's street. For example, street
        // "Rua A", number "10", a blank complement and neighborhood "Centro" give "Rua A, 10 -
        // Centro".
        val composedAddress = buildString {
            append(state.street.ifBlank { found.street.orEmpty() })
            append(", ").append(state.addressNumber)
            if (state.complement.isNotBlank()) append(" - ").append(state.complement)
            if (!found.neighborhood.isNullOrBlank()) append(" - ").append(found.neighborhood)
        }
        // Usa a coordenada do CEP; sem ela, cai na localização atual do aparelho.
        val coords = when {
            // Both coordinates must be present. If they aren't and the device gives no location
            // either, lat and lng are sent as null.
            found.lat != null && found.lng != null -> found.lat to found.lng
            else -> locationProvider.getCurrentCoordinates()?.let { it.lat to it.lng }
        }
        repository.submitLocation(
            companyId = id,
            cityId = cityId,
            address = composedAddress,
            postalCode = found.cep,
            neighborhoodId = found.neighborhoodId,
            lat = coords?.first,
            lng = coords?.second,
        ).map {
            // Moves to the photo step, which makes no call and is left via advanceFromPhoto.
            _uiState.value = _uiState.value.copy(step = WizardStep.PHOTO)
        }
    }

    /** Sobe a foto de destaque e vira a primária direto na galeria. */
    fun uploadFeaturedPhoto(uri: Uri) {
        val id = companyId ?: return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(uploadingPhoto = true, error = null)
            // The primary-media call's result is unwrapped with getOrThrow, and the first element
            // it returns becomes the featured asset. An error or an empty result throws inside
            // mapCatching, so it lands in onFailure.
            catalogRepository.uploadGalleryMedia(id, MediaKind.PHOTO, uri).mapCatching { uploaded ->
                catalogRepository.setPrimaryGalleryMedia(id, uploaded.id).getOrThrow().first()
            }.onSuccess { asset ->
                _uiState.value = _uiState.value.copy(uploadingPhoto = false, featuredPhoto = asset)
            }.onFailure {
                // Falha de foto não trava o wizard: o dono adiciona depois no painel.
                _uiState.value = _uiState.value.copy(
                    uploadingPhoto = false,
                    error = "Não foi possível enviar a foto. Você pode adicionar depois, no painel da empresa.",
                )
            }
        }
    }

    /** Apaga a foto de destaque da galeria e a tira do estado. */
    fun removeFeaturedPhoto() {
        val id = companyId ?: return
        val photo = _uiState.value.featuredPhoto ?: return
        viewModelScope.launch {
            // The photo is taken out of state after this call returns, and the call's result is
            // not inspected.
            catalogRepository.deleteGalleryMedia(id, photo.id)
            _uiState.value = _uiState.value.copy(featuredPhoto = null)
        }
    }

    /**
     * The photo step is optional and makes no repository call, so it never sets submitting.
     */
    fun advanceFromPhoto() {
        _uiState.value = _uiState.value.copy(step = WizardStep.CONTACT)
    }

    fun submitContact(phone: String, whatsapp: String, instagram: String, website: String) = launchStep {
        // Fields that are blank or whitespace-only, such as "  ", are sent as null rather than as
        // empty text.
        repository.submitContact(
            companyId = requireCompanyId(),
            phone = phone.ifBlank { null },
            whatsapp = whatsapp.ifBlank { null },
            instagram = instagram.ifBlank { null },
            website = website.ifBlank { null },
        ).map {
            _uiState.value = _uiState.value.copy(step = WizardStep.DESCRIPTION)
        }
    }

    fun submitDescription(description: String) = launchStep {
        // On success the wizard moves to HOURS.
        repository.submitDescription(requireCompanyId(), description).map {
            _uiState.value = _uiState.value.copy(step = WizardStep.HOURS)
        }
    }

    fun submitBusinessHours(days: List<WizardBusinessHour>) = launchStep {
        // On success the wizard moves to REVIEW.
        repository.submitBusinessHours(requireCompanyId(), days).map {
            _uiState.value = _uiState.value.copy(step = WizardStep.REVIEW)
        }
    }

    fun publish() = launchStep {
        // DONE is the terminal step and is reached only after publish succeeds.
        repository.publish(requireCompanyId()).map {
            _uiState.value = _uiState.value.copy(step = WizardStep.DONE)
        }
    }

    private fun requireCompanyId(): String =
        companyId ?: error("Wizard iniciado sem empresa criada")

    /**
     * Before the block runs, submitting is set and any old error is cleared. Every failure message
     * is replaced by GENERIC_ERROR, and the step advances only through the block's own success
     * mapping.
     */
    private fun launchStep(block: suspend () -> Result<Unit>) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(submitting = true, error = null)
            block()
                .onSuccess { _uiState.value = _uiState.value.copy(submitting = false) }
                .onFailure {
                    _uiState.value = _uiState.value.copy(
                        submitting = false,
                        error = GENERIC_ERROR,
                    )
                }
        }
    }

    private companion object {
        /**
         * The one message every launchStep failure shows, whatever its cause.
         */
        const val GENERIC_ERROR = "Não foi possível salvar. Tente novamente."
    }
}
