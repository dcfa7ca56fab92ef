/*
 * Renders the company edit screen in Compose from the flows of EditCompanyViewModel.
 * EditCompanyScreen collects the load, save and delete state, starts the load, and chooses a
 * spinner, an error text or the form. EditCompanyForm seeds local text states from the Ready
 * snapshot, passes them to the item pieces, and calls save with seven strings. The category sheet
 * works in two steps, first a root and then one of its children from model.childCategories.
 * AddressSection shows either the stored address or a CEP-driven edit form, depending on whether
 * its AddressEditState is null. Leaving the screen after a save or delete happens through effects
 * that watch the saved and deleted flags.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.presentation.common.BusinessHoursEditor
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.textSecondary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCompanyScreen(
    onBack: () -> Unit,
    onDeleted: () -> Unit,
    model: EditCompanyViewModel = hiltViewModel()
) {
    // Each collectAsState recomposes the screen whenever its flow emits, so the dialogs and the
    // navigation below always follow the model's latest values.
    val uiState by model.uiState.collectAsState()
    val saving by model.saving.collectAsState()
    val saveError by model.saveError.collectAsState()
    val saved by model.saved.collectAsState()
    val deleted by model.deleted.collectAsState()
    // This is a plain remember, not rememberSaveable, so an open delete confirmation is lost when
    // the activity is recreated.
    var showDeleteConfirm by remember { mutableStateOf(false) }

    // Keyed on Unit, so load runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.load() }

    // Keyed on the flag, so the effect restarts whenever saved changes and navigates back only
    // when it turns true. Nothing here resets it.
    LaunchedEffect(saved) { if (saved) onBack() }
    // Works like the saved effect: onDeleted fires once deleted becomes true after deleteCompany
    // finishes.
    LaunchedEffect(deleted) { if (deleted) onDeleted() }

    // The error dialog stays up while saveError is non-null. Both the OK button and an outside
    // dismiss call consumeSaveError.
    saveError?.let { msg ->
        AlertDialog(
            onDismissRequest = { model.consumeSaveError() },
            confirmButton = {
                TextButton(onClick = { model.consumeSaveError() }) { Text("OK") }
            },
            title = { Text("Erro") },
            text = { Text(msg) }
        )
    }

    // The confirm button hides the dialog before calling deleteCompany. The result comes back only
    // through the deleted flow and the effect above.
    if (showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false },
            title = { Text("Excluir empresa") },
            text = { Text("Tem certeza que deseja excluir esta empresa? Esta ação não pode ser desfeita.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteConfirm = false
                        model.deleteCompany()
                    }
                ) { Text("Excluir", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm = false }) { Text("Cancelar") }
            }
        )
    }

    Scaffold(
        containerColor = backgroundDeep,
        topBar = {
            TopAppBar(
                title = { Text("Editar empresa") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Text("←") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        }
    ) { padding ->
        when (val state = uiState) {
            // Full-screen spinner while the company data has not arrived yet.
            EditCompanyUiState.Loading -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            is EditCompanyUiState.Error -> {
                // Shows a fixed message; nothing in this branch offers a retry.
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Text("Não foi possível carregar os dados da empresa.", color = MaterialTheme.colorScheme.error)
                }
            }
            is EditCompanyUiState.Ready -> {
                // The form is composed only for Ready, so every field it seeds can read the loaded
                // values. Save goes straight to model::save, while delete first goes through the
                // confirmation dialog.
                EditCompanyForm(
                    padding = padding,
                    ready = state,
                    saving = saving,
                    onSave = model::save,
                    onDeleteCompany = { showDeleteConfirm = true },
                    onCancel = onBack,
                    model = model
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditCompanyForm(
    padding: PaddingValues,
    ready: EditCompanyUiState.Ready,
    saving: Boolean,
    onSave: (String, String, String, String, String, String, String) -> Unit,
    onDeleteCompany: () -> Unit,
    onCancel: () -> Unit,
    model: EditCompanyViewModel
) {
    // The fields are MutableStates handed to the item pieces, which read and write them directly.
    val name = remember { mutableStateOf(ready.name) }
    // Keeps only digits, so "(11) 9876-5432" starts as "1198765432". WhatsApp below is cleaned the
    // same way.
    val phone = remember { mutableStateOf(ready.phone.filter { it.isDigit() }) }
    val whatsapp = remember { mutableStateOf(ready.whatsapp.filter { it.isDigit() }) }
    val instagram = remember { mutableStateOf(ready.instagram) }
    val website = remember { mutableStateOf(ready.website) }
    val description = remember { mutableStateOf(ready.description) }

    // A null categoryId becomes "", and that is what save receives when no category was ever set.
    val categoryId = remember { mutableStateOf(ready.categoryId.orEmpty()) }
    // Resolves the display name only from the root list in `ready.categories`; if the stored
    // categoryId is a child category not present there, the label starts blank and shows the
    // placeholder even though categoryId is set.
    val categoryName = remember { mutableStateOf(ready.categories.find { it.id == ready.categoryId }?.name ?: "") }
    // This flag controls the sheet; onSelect clears it, and so does a dismiss.
    val showCategoryPicker = remember { mutableStateOf(false) }

    // Kept as a State object rather than a delegated value, so the address item receives the State
    // itself and reads it when it composes.
    val addressEdit = model.addressEdit.collectAsState()
    // The schedule lives in the model, not in a local state like the text fields; edits go back
    // through onScheduleChange.
    val schedule by model.schedule.collectAsState()

    // Picking a child stores both its id and its name, so the button label updates without another
    // lookup, and then closes the sheet.
    if (showCategoryPicker.value) {
        CategoryPickerSheet(
            rootCategories = ready.categories,
            model = model,
            onDismiss = { showCategoryPicker.value = false },
            onSelect = { id, nm ->
                categoryId.value = id
                categoryName.value = nm
                showCategoryPicker.value = false
            }
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each item piece is built from the shared MutableStates on every composition of its item
        // and then invoked. Edits in it write straight into the states this form later hands to
        // save.
        item { with(EditCompanyNameFieldItem(name)) { invoke() } }

        // Category picker row
        item { with(CategoryButtonItem(showCategoryPicker, categoryName)) { invoke() } }

        // Address section
        item { EditCompanyAddressItem(ready, model, addressEdit)() }

        // These pieces are invoked directly with their digit-only or plain text states.
        item { PhoneItem(phone)() }
        item { WhatsappItem(whatsapp)() }
        item { InstagramItem(instagram)() }
        item { WebsiteItem(website)() }
        item {
            // Description is edited inline, with at least three visible lines.
            OutlinedTextField(value = description.value, onValueChange = { description.value = it }, label = { Text("Descrição") }, modifier = Modifier.fillMaxWidth(), minLines = 3)
        }

        item { Text("Horário de funcionamento", style = MaterialTheme.typography.labelMedium) }
        // Schedule changes bypass the local states and are written to the model at once.
        item { BusinessHoursEditor(schedule = schedule, onScheduleChange = model::onScheduleChange) }

        // SaveButtonItem passes the fields in the order save takes them.
        item { with(SaveButtonItem(saving, onSave, name, categoryId, phone, whatsapp, instagram, website, description)) { invoke() } }
        // The spacers only separate the action buttons.
        item { Spacer(Modifier.height(8.dp)) }
        // The suspend action receives the Ready snapshot and the model's toggleSuspend.
        item { with(SuspendButtonItem(saving, model::toggleSuspend, ready)) { invoke() } }
        item { Spacer(Modifier.height(8.dp)) }
        // This button only raises the confirmation dialog through onDeleteCompany; it does not
        // delete anything itself.
        item { with(DeleteButtonItem(saving, onDeleteCompany)) { invoke() } }
        item { Spacer(Modifier.height(8.dp)) }
        item {
            // Cancel is disabled while a save is running, so the screen cannot be left in the
            // middle of a save.
            TextButton(onClick = onCancel, enabled = !saving, modifier = Modifier.fillMaxWidth()) { Text("Cancelar") }
        }
    }
}

/**
 * Holds no state of its own: every value comes from address or state, and every edit goes back
 * through a callback.
 */
@Composable
internal fun AddressSection(
    address: String,
    state: AddressEditState?,
    onAddressEdit: () -> Unit,
    onCancelEdit: () -> Unit,
    onCepChange: (String) -> Unit,
    onCepLookup: () -> Unit,
    onStreetChange: (String) -> Unit,
    onNumberChange: (String) -> Unit,
    onComplementChange: (String) -> Unit
) {
    Column {
        Text("Endereço", color = textSecondary, style = MaterialTheme.typography.labelMedium)
        // A null edit state means read-only mode. Pressing "Corrigir endereço" leaves it through
        // onAddressEdit.
        if (state == null) {
            // A blank or whitespace-only address shows the "not informed" placeholder.
            Text(
                text = if (address.isBlank()) "Endereço não informado" else address,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(4.dp))
            TextButton(onClick = onAddressEdit) { Text("Corrigir endereço") }
        } else {
            // found stays null unless the lookup succeeded, and it gates the street and number
            // fields below.
            val cepLookup = state.cepLookup
            val found = cepLookup as? CepLookupUiState.Found
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The CEP field only shows and reports text; any filtering of the input is up to
                // onCepChange.
                OutlinedTextField(
                    value = state.cep,
                    onValueChange = onCepChange,
                    label = { Text("CEP *") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                Spacer(Modifier.width(8.dp))
                // Enabled only when the CEP is exactly 8 characters and no lookup is running.
                // "01310100" enables the button, while "01310-100" has 9 characters and does not.
                Button(
                    onClick = onCepLookup,
                    enabled = state.cep.length == 8 && state.cepLookup !is CepLookupUiState.Loading
                ) { Text("Buscar") }
            }
            // Only Loading and Error show something here; Found is handled by the block below.
            when (cepLookup) {
                is CepLookupUiState.Loading -> {
                    Spacer(Modifier.height(8.dp))
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
                is CepLookupUiState.Error -> {
                    Spacer(Modifier.height(8.dp))
                    Text(cepLookup.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                else -> {}
            }
            // Street, number and complement appear only after a successful lookup, so they cannot
            // be filled in before the CEP resolves.
            if (found != null) {
                Spacer(Modifier.height(8.dp))
                // Builds a line such as "Cidade/UF · Bairro". Without a neighborhood it is just
                // "Cidade/UF".
                Text("${found.address.cityName}/${found.address.stateUf}${found.address.neighborhood?.let { " · $it" } ?: ""}",
                    style = MaterialTheme.typography.titleSmall)
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = state.street,
                    onValueChange = onStreetChange,
                    label = { Text("Rua") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.Top) {
                    OutlinedTextField(
                        value = state.addressNumber,
                        onValueChange = onNumberChange,
                        label = { Text("Número *") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Spacer(Modifier.width(8.dp))
                    OutlinedTextField(
                        value = state.complement,
                        onValueChange = onComplementChange,
                        label = { Text("Complemento") },
                        modifier = Modifier.weight(1f),
                        singleLine = true
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            // Shown in every edit state, so the user can leave address editing even while a lookup
            // is running.
            TextButton(onClick = onCancelEdit) { Text("Cancelar edição de endereço") }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategoryPickerSheet(
    rootCategories: List<CategoryOption>,
    model: EditCompanyViewModel,
    onDismiss: () -> Unit,
    onSelect: (String, String) -> Unit
) {
    // Null means the root list is showing. The sheet leaves composition when it closes, so every
    // new opening starts at the roots.
    var selectedRoot by remember { mutableStateOf<CategoryOption?>(null) }
    // The child list shares one flow in the model and is refilled by each loadChildCategories
    // call.
    val children by model.childCategories.collectAsState()

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = backgroundDeep) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            if (selectedRoot == null) {
                Text("Categoria", style = MaterialTheme.typography.titleMedium)
                LazyColumn {
                    // Keys are the category ids, and Compose's LazyColumn requires them to be
                    // unique within this list.
                    items(rootCategories, key = { it.id }) { cat ->
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable {
                                    // Switches to the child view and asks the model to load that
                                    // root's children. The list shows whatever childCategories
                                    // holds until the flow emits.
                                    selectedRoot = cat
                                    model.loadChildCategories(cat.id)
                                }
                                .padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(cat.name, style = MaterialTheme.typography.bodyLarge)
                            Text(">")
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This branch runs only when selectedRoot is non-null. The delegated var
                    // cannot be smart-cast, which is why the !! is there.
                    Text(selectedRoot!!.name, style = MaterialTheme.typography.titleMedium)
                    // Goes back to the roots only; the loaded children stay in the model's flow.
                    TextButton(onClick = { selectedRoot = null }) { Text("Voltar") }
                }
                LazyColumn {
                    // Only child rows call onSelect, so a root category itself can never be chosen
                    // in this sheet.
                    items(children, key = { it.id }) { child ->
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable { onSelect(child.id, child.name) }
                                .padding(vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(child.name, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                }
            }
        }
    }
}
