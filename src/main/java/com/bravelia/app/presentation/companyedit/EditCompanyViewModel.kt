package com.bravelia.app.presentation.companyedit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.ManagedCompanyStatus
import com.bravelia.app.domain.repository.CatalogRepository
import com.bravelia.app.domain.repository.CompaniesRepository
import com.bravelia.app.domain.repository.CompanyWizardRepository
import com.bravelia.app.domain.repository.GeoRepository
import com.bravelia.app.presentation.common.DaySchedule
import com.bravelia.app.presentation.common.defaultWeekSchedule
import com.bravelia.app.presentation.common.toWeekSchedule
import com.bravelia.app.presentation.common.toWizardBusinessHours
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * ViewModel da edição dos dados da empresa. Carrega os dados atuais via
 * [CompaniesRepository.getManaged] e expõe [uiState] para pré-preencher o formulário.
 */
@HiltViewModel
class EditCompanyViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val companiesRepository: CompaniesRepository,
    private val wizardRepository: CompanyWizardRepository,
    private val geoRepository: GeoRepository,
    private val catalogRepository: CatalogRepository,
) : ViewModel() {

    /**
     * Throws IllegalStateException when the navigation argument "companyId" is absent, so the
     * ViewModel cannot be built without it.
     */
    val companyId: String = checkNotNull(savedStateHandle["companyId"])

    /** Horário de funcionamento em edição (pré-preenchido no load, salvo em [save]). */
    private val _schedule = MutableStateFlow(defaultWeekSchedule())
    val schedule: StateFlow<List<DaySchedule>> = _schedule.asStateFlow()

    /** Sub-fluxo inline de endereço: CEP → busca do endereço. */
    private val _addressEdit = MutableStateFlow<AddressEditState?>(null)
    val addressEdit: StateFlow<AddressEditState?> = _addressEdit.asStateFlow()

    /** Busca de CEP em andamento; um novo CEP digitado a cancela. */
    private var cepLookupJob: Job? = null

    /** Carga de subcategorias em andamento; a escolha de outro pai a cancela. */
    private var childCategoriesJob: Job? = null

    private val _uiState = MutableStateFlow<EditCompanyUiState>(EditCompanyUiState.Loading)
    val uiState: StateFlow<EditCompanyUiState> = _uiState.asStateFlow()

    /** True enquanto uma operação de salvar, suspender ou excluir está em andamento. */
    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    /** Erro da última operação; consumido após exibir snackbar. */
    private val _saveError = MutableStateFlow<String?>(null)
    val saveError: StateFlow<String?> = _saveError.asStateFlow()

    /** Emite um evento quando a empresa é salva com sucesso (para fechar a tela). */
    private val _saved = MutableStateFlow(false)
    val saved: StateFlow<Boolean> = _saved.asStateFlow()

    /** Emite quando a exclusão é confirmada (para fechar a tela). */
    private val _deleted = MutableStateFlow(false)
    val deleted: StateFlow<Boolean> = _deleted.asStateFlow()

    /**
     * Subcategorias-filhas carregadas para popular o selector de subcategoria
     * após a seleção de um pai na tela de edição.
     */
    private val _childCategories = MutableStateFlow<List<CategoryOption>>(emptyList())
    val childCategories: StateFlow<List<CategoryOption>> = _childCategories.asStateFlow()

    /** Atualiza o horário em edição. */
    fun onScheduleChange(newSchedule: List<DaySchedule>) { _schedule.value = newSchedule }

    /** Abre o sub-fluxo inline de endereço. */
    fun startEditingAddress() { _addressEdit.value = AddressEditState() }

    /** Fecha o sub-fluxo inline sem salvar. */
    fun cancelEditingAddress() { _addressEdit.value = null }

    /** Edita o CEP digitado — só dígitos, máx. 8; invalida a busca anterior. */
    fun onCepChange(value: String) {
        // Keeps digits only and at most 8. For example, "77.000-123" becomes "77000123".
        val digits = value.filter { it.isDigit() }.take(8)
        cepLookupJob?.cancel()
        _addressEdit.value = _addressEdit.value?.copy(
            cep = digits,
            cepLookup = CepLookupUiState.Idle,
        )
    }

    fun onStreetChange(value: String) {
        _addressEdit.value = _addressEdit.value?.copy(street = value)
    }

    fun onAddressNumberChange(value: String) {
        _addressEdit.value = _addressEdit.value?.copy(addressNumber = value)
    }

    fun onComplementChange(value: String) {
        _addressEdit.value = _addressEdit.value?.copy(complement = value)
    }

    /** Busca o CEP no [GeoRepository]. */
    fun lookupCep() {
        val edit = _addressEdit.value ?: return
        // Lengths other than 8 never reach the repository. onCepChange already caps input at 8
        // digits.
        if (edit.cep.length != 8) {
            _addressEdit.value = edit.copy(
                cepLookup = CepLookupUiState.Error("Informe os 8 dígitos do CEP."),
            )
            return
        }
        cepLookupJob = viewModelScope.launch {
            // The Loading state is built from the snapshot taken before launch. The results below
            // copy the current value instead, so fields edited while the lookup runs are kept.
            _addressEdit.value = edit.copy(cepLookup = CepLookupUiState.Loading)
            geoRepository.lookupCep(edit.cep)
                .onSuccess { address ->
                    _addressEdit.value = if (address.cityId == null) {
                        // Reads the current value. If the sub-flow was closed during the lookup,
                        // this yields null and it stays closed.
                        _addressEdit.value?.copy(
                            cepLookup = CepLookupUiState.Error(
                                "Esse CEP é de ${address.cityName}/${address.stateUf}," +
                                    " que ainda não atendemos no BraveLia.",
                            ),
                        )
                    } else {
                        // Overwrites any street typed before the lookup. A null street becomes an
                        // empty string.
                        _addressEdit.value?.copy(
                            cepLookup = CepLookupUiState.Found(address),
                            street = address.street.orEmpty(),
                        )
                    }
                }
                .onFailure {
                    // Any failure from the repository, not only an unknown CEP, shows this
                    // message; a lookup cancelled by a new CEP shows none.
                    if (isActive) _addressEdit.value = _addressEdit.value?.copy(
                        cepLookup = CepLookupUiState.Error(
                            "CEP não encontrado. Confira e tente de novo.",
                        ),
                    )
                }
        }
    }

    /** Carrega subcategorias-filhas e expõe em [childCategories]. */
    fun loadChildCategories(parentId: String) {
        childCategoriesJob?.cancel()
        childCategoriesJob = viewModelScope.launch {
            // A failure clears the list instead of keeping the previous parent's children.
            _childCategories.value =
                wizardRepository.listChildCategories(parentId).getOrElse { emptyList() }
        }
    }

    /** Carrega a empresa, o catálogo de categorias-raiz e o horário de funcionamento. */
    fun load() {
        viewModelScope.launch {
            _uiState.value = EditCompanyUiState.Loading
            // The three requests run one after another in the same coroutine.
            val companyResult = companiesRepository.getManaged(companyId)
            val categoriesResult = wizardRepository.listRootCategories()
            val hoursResult = catalogRepository.listBusinessHours(companyId)

            val company = companyResult.getOrNull()
            // Only a failure to load the company turns the screen into Error. Category and hours
            // failures still produce Ready.
            if (company == null) {
                _uiState.value = EditCompanyUiState.Error
                return@launch
            }
            // A failed or empty hours list keeps the current schedule, which is the default week
            // on first load.
            hoursResult.getOrNull()?.takeIf { it.isNotEmpty() }?.let { _schedule.value = it.toWeekSchedule() }
            // Without categories the selector is empty, but editing stays possible.
            val categories = categoriesResult.getOrElse { emptyList() }
            _uiState.value = EditCompanyUiState.Ready(
                name = company.name,
                categoryId = company.categoryId,
                address = company.address.orEmpty(),
                phone = company.phone.orEmpty(),
                whatsapp = company.whatsapp.orEmpty(),
                instagram = company.instagram.orEmpty(),
                website = company.website.orEmpty(),
                description = company.description.orEmpty(),
                categories = categories,
                status = company.status,
            )
        }
    }

    /**
     * Salva TODOS os campos editados no backend reusando os endpoints granulares
     * de submit do wizard, com [companyId] explícito.
     * Sinaliza via [saved] se todos os submits passarem; expõe [saveError] em qualquer falha.
     */
    fun save(
        name: String,
        categoryId: String?,
        phone: String,
        whatsapp: String,
        instagram: String,
        website: String,
        description: String,
    ) {
        viewModelScope.launch {
            _saving.value = true
            // Clears any earlier error so it does not show again for this attempt.
            _saveError.value = null

            // 0. Nome
            val nameResult = wizardRepository.submitName(companyId, name)
            if (nameResult.isFailure) {
                _saveError.value = "Não foi possível salvar o nome."
                _saving.value = false
                return@launch
            }

            // 1. Categoria (raiz)
            if (categoryId != null) {
                // Steps run in order and stop at the first failure. Steps that already succeeded
                // stay saved on the backend, and nothing is rolled back.
                val catResult = wizardRepository.submitCategory(companyId, categoryId)
                if (catResult.isFailure) {
                    _saveError.value = "Não foi possível salvar a categoria."
                    _saving.value = false
                    return@launch
                }
            }

            // 2. Endereço: só quando o sub-fluxo de endereço está aberto.
            val edit = _addressEdit.value
            if (edit != null) {
                val found = edit.cepLookup as? CepLookupUiState.Found
                // An open sub-flow needs a successful lookup and a non-blank number. Typing a new
                // CEP resets the lookup to Idle, so it must be searched again.
                if (found == null || edit.addressNumber.isBlank()) {
                    _saveError.value = "Busque um CEP válido e informe o número antes de salvar."
                    _saving.value = false
                    return@launch
                }
                val address = found.address
                // Checked here as well so that cityId is non-null when passed to submitLocation.
                if (address.cityId == null) {
                    _saveError.value = "Esse CEP ainda não é atendido pelo BraveLia."
                    _saving.value = false
                    return@launch
                }
                // Street typed by the user wins over the one from the lookup. For example, "Rua
                // A", number "10", complement "Sala 2" and neighborhood "Centro" give "Rua A, 10 -
                // Sala 2 - Centro".
                val composedAddress = buildString {
                    append(edit.street.ifBlank { address.street.orEmpty() })
                    append(", ").append(edit.addressNumber)
                    if (edit.complement.isNotBlank()) append(" - ").append(edit.complement)
                    if (!address.neighborhood.isNullOrBlank()) {
                        append(" - ").append(address.neighborhood)
                    }
                }
                val locResult = wizardRepository.submitLocation(
                    companyId = companyId,
                    cityId = address.cityId,
                    address = composedAddress,
                    postalCode = address.cep,
                    neighborhoodId = address.neighborhoodId,
                    lat = address.lat,
                    lng = address.lng,
                )
                if (locResult.isFailure) {
                    _saveError.value = "Não foi possível salvar o endereço."
                    _saving.value = false
                    return@launch
                } else {
                    // The sub-flow closes only after the location is stored. A retry after a later
                    // step fails therefore skips the address.
                    _addressEdit.value = null
                }
            }

            // 3. Contatos
            val contactResult = wizardRepository.submitContact(
                companyId = companyId,
                phone = phone.ifBlank { null },
                whatsapp = whatsapp.ifBlank { null },
                instagram = instagram.ifBlank { null },
                website = website.ifBlank { null },
            )
            if (contactResult.isFailure) {
                _saveError.value = "Não foi possível salvar os contatos."
                _saving.value = false
                return@launch
            }

            // 4. Descrição
            val descResult = wizardRepository.submitDescription(companyId, description)
            if (descResult.isFailure) {
                _saveError.value = "Não foi possível salvar a descrição."
                _saving.value = false
                return@launch
            }

            // 5. Horário de funcionamento (substitui todos os horários)
            val hoursResult = catalogRepository.replaceBusinessHours(
                companyId,
                _schedule.value.toWizardBusinessHours(),
            )
            // Only this last step sets saved. saving is cleared on both outcomes.
            hoursResult
                .onSuccess { _saving.value = false; _saved.value = true }
                .onFailure { _saveError.value = "Não foi possível salvar o horário de funcionamento."; _saving.value = false }
        }
    }

    /** Consome o erro para não exibi-lo de novo em recomposições. */
    fun consumeSaveError() { _saveError.value = null }

    /** Suspende ou reativa a empresa e a recarrega. */
    fun toggleSuspend() {
        // Does nothing unless the company is loaded, because the current status decides which call
        // is made.
        val current = _uiState.value as? EditCompanyUiState.Ready ?: return
        viewModelScope.launch {
            _saving.value = true
            val result = if (current.status == ManagedCompanyStatus.SUSPENDED) {
                companiesRepository.reactivate(companyId)
            } else {
                companiesRepository.suspend(companyId)
            }
            // load() launches its own coroutine and moves uiState to Loading. saving is cleared
            // right after, without waiting for the reload.
            result.onSuccess { load() }
                .onFailure { _saveError.value = "Não foi possível alterar o status da empresa." }
            _saving.value = false
        }
    }

    /**
     * Exclui a empresa. Emite [deleted] para a tela voltar.
     */
    fun deleteCompany() {
        viewModelScope.launch {
            _saving.value = true
            companiesRepository.delete(companyId)
                .onSuccess { _deleted.value = true }
                .onFailure { _saveError.value = "Não foi possível excluir a empresa."; _saving.value = false }
        }
    }
}
