package com.bravelia.app.presentation.products

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.core.network.ApiErrorParser
import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.repository.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProductsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val catalogRepository: CatalogRepository,
    private val errorParser: ApiErrorParser
) : ViewModel() {

    /**
     * The companyId navigation argument is required. Creating this view model without it throws
     * here, before any request runs.
     */
    val companyId: String = checkNotNull(savedStateHandle["companyId"])

    private val _uiState = MutableStateFlow<ProductsUiState>(ProductsUiState.Loading)
    val uiState: StateFlow<ProductsUiState> = _uiState.asStateFlow()

    private val _formState = MutableStateFlow<ProductFormState?>(null)
    val formState: StateFlow<ProductFormState?> = _formState.asStateFlow()

    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    private val _actionError = MutableStateFlow<String?>(null)
    val actionError: StateFlow<String?> = _actionError.asStateFlow()

    /** Product awaiting delete confirmation (null = none). */
    private val _deleteTarget = MutableStateFlow<ManagedProduct?>(null)
    val deleteTarget: StateFlow<ManagedProduct?> = _deleteTarget.asStateFlow()

    /** True while a photo upload request is in flight. */
    private val _photoUploading = MutableStateFlow(false)
    val photoUploading: StateFlow<Boolean> = _photoUploading.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // Each call puts the screen back into Loading, including reloads after a save, a
            // toggle or a delete.
            _uiState.value = ProductsUiState.Loading
            val itemsResult = catalogRepository.listProducts(companyId)
            // Usage limits are best-effort: a failure must never blank out an
            // otherwise loaded catalog, so it just maps to null.
            val usage = catalogRepository.getUsageLimits(companyId)
                .getOrNull()
                ?.catalogItems
            // Only a failure of the product list leads to Error. A failure of the usage limits
            // just leaves usage null.
            _uiState.value = when {
                itemsResult.isSuccess -> ProductsUiState.Ready(
                    items = itemsResult.getOrThrow(),
                    usage = usage
                )
                else -> ProductsUiState.Error
            }
        }
    }

    fun openNewProduct() {
        _formState.value = ProductFormState.New
    }

    fun openEditProduct(product: ManagedProduct) {
        _formState.value = ProductFormState.Editing(product)
    }

    fun dismissForm() {
        _formState.value = null
    }

    /**
     * Saves the create/edit form, optionally uploading [pendingPhotoUri] — a photo picked
     * while creating has no product id yet, so it is applied right after creation on the
     * just-returned product. Editing existing products uploads via
     * [uploadPhotoForExisting] instead. A failed primary save skips the upload, so a
     * photo is never attached to a product that was never created.
     */
    fun save(
        name: String,
        description: String?,
        price: Double?,
        unit: String?,
        available: Boolean,
        type: ProductType,
        pendingPhotoUri: Uri?
    ) {
        // Captured before launching, so the create-or-update choice follows the form open at the
        // moment save is called, even if the form changes while the request runs.
        val editing = (_formState.value as? ProductFormState.Editing)?.product
        viewModelScope.launch {
            // Stays true for the whole request, and both the success and the failure paths reset
            // it.
            _saving.value = true
            val result = if (editing == null) {
                catalogRepository.createProduct(
                    companyId, name, description, price, unit, available, type
                )
            } else {
                catalogRepository.updateProduct(
                    companyId, editing.id, name, description, price, unit, available, type
                )
            }
            result
                .onSuccess { saved ->
                    // A brand-new product has no photo yet: apply the photo picked during
                    // creation now that it has an id.
                    if (editing == null && pendingPhotoUri != null) {
                        // Runs only after a successful create and only when a photo was picked;
                        // edits never reach this branch because their photos go through
                        // uploadPhotoForExisting. A failed upload is told; the product stays, without
                        // the photo.
                        catalogRepository.uploadProductPhoto(companyId, saved.id, pendingPhotoUri)
                            .onFailure { _actionError.value = errorParser.messageFor(it, "Não foi possível enviar a foto.") }
                    }
                    _saving.value = false
                    _formState.value = null
                    // The list is refetched, not patched, so a newly created product appears along
                    // with any server-side changes and updated usage limits.
                    load()
                }
                .onFailure {
                    _saving.value = false
                    _actionError.value = errorParser.messageFor(
                        it, "Não foi possível salvar o produto."
                    )
                }
        }
    }

    /** Swap the cached item by id so the row's photo updates without a full refetch. */
    private fun replaceItemInList(updated: ManagedProduct) {
        // Only a Ready state holds items. While the list is Loading or in Error there is nothing
        // to patch, and the next load brings the fresh data.
        val ready = _uiState.value as? ProductsUiState.Ready ?: return
        _uiState.value = ready.copy(
            items = ready.items.map { if (it.id == updated.id) updated else it }
        )
    }

    /**
     * Uploads the picked image for an existing product, then swaps it into the
     * open form — if that's who's being edited — and into the cached list, without
     * closing the form or refetching the whole list.
     */
    fun uploadPhotoForExisting(productId: String, uri: Uri) {
        viewModelScope.launch {
            // Reset on both outcomes, so the indicator never stays on after the request finishes.
            _photoUploading.value = true
            catalogRepository.uploadProductPhoto(companyId, productId, uri)
                .onSuccess { updated ->
                    _photoUploading.value = false
                    val editing = _formState.value as? ProductFormState.Editing
                    // An upload can finish after the user has closed the form or opened another
                    // product, so the form is replaced only when it still shows this product id.
                    if (editing?.product?.id == productId) {
                        _formState.value = ProductFormState.Editing(updated)
                    }
                    // The cached list is updated even when the form no longer shows this product,
                    // so the row reflects the new photo.
                    replaceItemInList(updated)
                }
                .onFailure {
                    _photoUploading.value = false
                    _actionError.value = errorParser.messageFor(
                        it, "Não foi possível enviar a foto."
                    )
                }
        }
    }

    /**
     * Removes the photo of an existing product, then swaps the result into the open
     * form (if it is the one being edited) and into the cached list.
     */
    fun deletePhotoForExisting(productId: String) {
        viewModelScope.launch {
            catalogRepository.deleteProductPhoto(companyId, productId)
                .onSuccess { updated ->
                    val editing = _formState.value as? ProductFormState.Editing
                    if (editing?.product?.id == productId) {
                        _formState.value = ProductFormState.Editing(updated)
                    }
                    replaceItemInList(updated)
                }
                .onFailure {
                    // A fixed message, unlike the other failures, which go through errorParser.
                    _actionError.value = "Não foi possível remover a foto."
                }
        }
    }

    /** Flips availability immediately, without confirmation. */
    fun toggleAvailable(product: ManagedProduct) {
        viewModelScope.launch {
            catalogRepository.updateProduct(
                companyId,
                product.id,
                product.name,
                product.description,
                product.price?.toDoubleOrNull(),
                product.unit,
                !product.available,
                product.type
            ).onSuccess {
                load()
            }.onFailure {
                _actionError.value = errorParser.messageFor(
                    it, "Não foi possível atualizar a disponibilidade."
                )
            }
        }
    }

    fun requestDelete(product: ManagedProduct) {
        _deleteTarget.value = product
    }

    fun confirmDelete() {
        // Does nothing when no delete has been requested. The target is cleared before the request
        // starts, so the confirmation closes at once and a second confirm finds no target.
        val target = _deleteTarget.value ?: return
        _deleteTarget.value = null
        viewModelScope.launch {
            catalogRepository.deleteProduct(companyId, target.id)
                .onSuccess { load() }
                .onFailure {
                    _actionError.value = "Não foi possível excluir o produto."
                }
        }
    }

    fun cancelDelete() {
        _deleteTarget.value = null
    }

    /**
     * Meant to be called once the error has been shown, so the same message is not shown again.
     */
    fun consumeActionError() {
        _actionError.value = null
    }
}
