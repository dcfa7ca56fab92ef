/*
 * Renders a step-by-step company registration wizard whose current step, errors and fetched data
 * all come from CompanyWizardViewModel's uiState. The screen picks one step composable for
 * state.step and wires each step's buttons and fields to view-model methods, so the step only
 * changes through those calls. Name, contact, description and hours keep their input in local
 * remembered state and pass it on only when the step button is pressed. Category, location and
 * photo read and write fields of the shared state instead. System back and the top-bar arrow both
 * ask goBack() first and call onExit only when it returns false.
 */
package com.bravelia.app.presentation.wizard

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.R
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.repository.WizardBusinessHour
import com.bravelia.app.presentation.common.BusinessHoursEditor
import com.bravelia.app.presentation.common.PhoneTextField
import com.bravelia.app.presentation.common.defaultWeekSchedule
import com.bravelia.app.presentation.common.toWizardBusinessHours

/**
 * Hosts the whole wizard; onPublished receives the new company's id and name from the final step,
 * and onExit is called when back is pressed and goBack() reports nothing to go back to.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompanyWizardScreen(
    onExit: () -> Unit,
    onPublished: (companyId: String, companyName: String) -> Unit,
    viewModel: CompanyWizardViewModel = hiltViewModel(),
) {
    // Delegated collection recomposes the screen on every uiState emission, so every read of state
    // below sees the latest snapshot.
    val state by viewModel.uiState.collectAsState()

    // Disabled on DONE, so after publishing the system back press is no longer intercepted here
    // and is left to handlers outside this screen.
    BackHandler(enabled = state.step != WizardStep.DONE) {
        // A true result from goBack means the view model handled the press; only false closes the
        // wizard through onExit.
        if (!viewModel.goBack()) onExit()
    }

    // The top-bar arrow repeats the back rule but has no DONE check, so it still calls goBack on
    // the final step.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.wizard_title)) },
                navigationIcon = {
                    IconButton(onClick = { if (!viewModel.goBack()) onExit() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            if (state.step != WizardStep.DONE) {
                // The fraction follows the enum's declaration order, not the order of the when
                // below; for example the third of nine entries gives 3/9 ≈ 0.33, and the bar is
                // hidden before the last value is reached.
                val progress = (WizardStep.entries.indexOf(state.step) + 1).toFloat() / WizardStep.entries.size
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }

            // Category and hours steps hold their own LazyColumn, so they must not scroll here.
            val scrollable = state.step != WizardStep.CATEGORY && state.step != WizardStep.HOURS
            // weight(1f) bounds this column to the height left under the progress bar; a
            // LazyColumn placed inside verticalScroll would be measured with unbounded height,
            // which Compose rejects at runtime.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                    .padding(24.dp),
            ) {
                // The error sits above whatever step is showing and stays until the view model
                // clears it from state.
                state.error?.let {
                    Text(it, color = MaterialTheme.colorScheme.error)
                    Spacer(Modifier.height(12.dp))
                }

                // Each step composable leaves composition when the step changes, so its remembered
                // local input is discarded.
                when (state.step) {
                    WizardStep.NAME -> NameStep(state.submitting, viewModel::submitName)

                    // Category selection is two-level: picking a root stores it in state, and
                    // picking a child submits the category.
                    WizardStep.CATEGORY -> CategoryStep(
                        state = state,
                        onRootSelected = viewModel::selectRootCategory,
                        onBackToRoots = viewModel::clearRootCategory,
                        onChildSelected = viewModel::submitCategory,
                    )

                    // Every location field lives in shared state, so typed values survive
                    // recomposition and leaving the step, unlike the locally remembered steps.
                    WizardStep.LOCATION -> LocationStep(
                        state = state,
                        onCepChanged = viewModel::onCepChange,
                        onCepLookup = viewModel::lookupCep,
                        onStreetChanged = viewModel::onStreetChange,
                        onNumberChanged = viewModel::onAddressNumberChange,
                        onComplementChanged = viewModel::onComplementChange,
                        onConfirm = viewModel::submitLocation,
                    )

                    WizardStep.PHOTO -> PhotoStep(
                        state = state,
                        onPickPhoto = viewModel::uploadFeaturedPhoto,
                        onRemovePhoto = viewModel::removeFeaturedPhoto,
                        onFinish = viewModel::advanceFromPhoto,
                    )

                    WizardStep.CONTACT -> ContactStep(state.submitting, viewModel::submitContact)
                    WizardStep.DESCRIPTION -> DescriptionStep(state.submitting, viewModel::submitDescription)
                    WizardStep.HOURS -> HoursStep(state.submitting, viewModel::submitBusinessHours)
                    WizardStep.REVIEW -> ReviewStep(state.companyName, state.submitting, viewModel::publish)

                    // companyId is nullable here; DoneStep decides what to do when it is missing.
                    WizardStep.DONE -> DoneStep(
                        companyId = state.companyId,
                        companyName = state.companyName,
                        onOpenCompany = onPublished,
                    )
                }
            }
        }
    }
}

/**
 * While submitting, the button is swapped for a spinner, so a second press cannot fire until the
 * view model clears the flag.
 */
@Composable
private fun StepButton(submitting: Boolean, label: String = "Continuar", onClick: () -> Unit) {
    Spacer(Modifier.height(20.dp))
    if (submitting) {
        CircularProgressIndicator()
    } else {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label) }
    }
}

@Composable
private fun NameStep(submitting: Boolean, onNext: (String) -> Unit) {
    // Because this is remember rather than state in the view model, going back to this step shows
    // an empty field again.
    var name by remember { mutableStateOf("") }
    Text("Qual o nome da sua empresa?", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
    OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), singleLine = true)
    // Blank names are ignored without any message; a non-blank name is passed as typed, including
    // leading or trailing spaces.
    StepButton(submitting, onClick = { if (name.isNotBlank()) onNext(name) })
}

@Composable
private fun CategoryStep(
    state: WizardUiState,
    onRootSelected: (CategoryOption) -> Unit,
    onBackToRoots: () -> Unit,
    onChildSelected: (CategoryOption) -> Unit,
) {
    Text("Categoria", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))

    val rootSelected = state.selectedRootCategory
    // With no root chosen, only roots are listed; once one is chosen, its name heads a list of
    // state.childCategories.
    if (rootSelected == null) {
        LazyColumn {
            items(state.rootCategories) { category ->
                CategoryListItem(category, onRootSelected)
            }
        }
    } else {
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            Text(rootSelected.name, style = MaterialTheme.typography.titleMedium)
            // Lets the user return to the root list without leaving the step.
            TextButton(onClick = onBackToRoots) {
                Text(stringResource(R.string.wizard_category_edit))
            }
        }
        Spacer(Modifier.height(8.dp))
        LazyColumn {
            items(state.childCategories) { category ->
                CategoryListItem(category, onChildSelected)
            }
        }
    }
}

@Composable
private fun CategoryListItem(category: CategoryOption, onClick: (CategoryOption) -> Unit) {
    ListItem(
        headlineContent = { Text(category.name) },
        modifier = Modifier.clickable { onClick(category) },
    )
}

@Composable
private fun LocationStep(
    state: WizardUiState,
    onCepChanged: (String) -> Unit,
    onCepLookup: () -> Unit,
    onStreetChanged: (String) -> Unit,
    onNumberChanged: (String) -> Unit,
    onComplementChanged: (String) -> Unit,
    onConfirm: () -> Unit,
) {
    // Non-null only when the lookup state is Found; it gates both the address fields and the
    // confirm button below.
    val found = (state.cepLookup as? CepLookupUiState.Found)

    Text("Onde fica sua empresa?", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(4.dp))
    Text("Pra garantir que o endereço é real, começamos pelo CEP.", style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(16.dp))

    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = state.cep,
            onValueChange = onCepChanged,
            modifier = Modifier.weight(1f),
            label = { Text(stringResource(R.string.wizard_location_cep)) },
            placeholder = { Text(stringResource(R.string.wizard_location_cep_placeholder)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        Spacer(Modifier.width(8.dp))
        // Enabled only when the CEP text is exactly 8 characters long and no lookup is running;
        // the characters themselves are not checked here.
        Button(
            onClick = onCepLookup,
            enabled = state.cep.length == 8 && state.cepLookup !is CepLookupUiState.Loading,
        ) { Text(stringResource(R.string.wizard_location_lookup)) }
    }

    // Loading and Error add a row under the CEP field; Found is drawn further down, and any other
    // state adds nothing.
    when (val lookup = state.cepLookup) {
        is CepLookupUiState.Loading -> {
            Spacer(Modifier.height(12.dp))
            CircularProgressIndicator()
        }
        is CepLookupUiState.Error -> {
            Spacer(Modifier.height(12.dp))
            Text(lookup.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        else -> Unit
    }

    if (found != null) {
        Spacer(Modifier.height(16.dp))
        // The neighborhood is optional: city "Campinas", UF "SP" and neighborhood "Centro" give
        // "Campinas/SP · Centro", while a null neighborhood gives "Campinas/SP".
        val neighborhood = found.address.neighborhood?.let { " · $it" } ?: ""
        Text(
            text = "${found.address.cityName}/${found.address.stateUf}$neighborhood",
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(12.dp))
        OutlinedTextField(
            value = state.street,
            onValueChange = onStreetChanged,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.wizard_location_street)) },
            singleLine = true,
        )
        Spacer(Modifier.height(8.dp))
        Row {
            OutlinedTextField(
                value = state.addressNumber,
                onValueChange = onNumberChanged,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.wizard_location_number)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.width(8.dp))
            OutlinedTextField(
                value = state.complement,
                onValueChange = onComplementChanged,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.wizard_location_complement)) },
                singleLine = true,
            )
        }
    }

    // Confirming needs a Found lookup and a non-blank number; street and complement are not
    // checked, and a failed check does nothing.
    StepButton(
        submitting = state.submitting,
        onClick = { if (found != null && state.addressNumber.isNotBlank()) onConfirm() },
    )
}

@Composable
private fun PhotoStep(
    state: WizardUiState,
    onPickPhoto: (Uri) -> Unit,
    onRemovePhoto: () -> Unit,
    onFinish: () -> Unit,
) {
    // GetContent returns null when the picker is cancelled, and that case is dropped without
    // calling onPickPhoto.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPickPhoto(uri)
    }

    Text("Foto de destaque da empresa", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(4.dp))
    Text(
        "Essa é a foto que aparece no card do seu anúncio. Pode adicionar agora ou depois, no painel da empresa.",
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(16.dp))

    val photo = state.featuredPhoto
    // The whole preview box opens the image picker, except while an upload is running.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(enabled = !state.uploadingPhoto) { photoPicker.launch("image/*") },
        contentAlignment = Alignment.Center,
    ) {
        // Upload progress takes priority, so while replacing a photo the spinner hides the old
        // image.
        when {
            state.uploadingPhoto -> CircularProgressIndicator()
            photo != null -> AsyncImage(
                model = photo.url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            else -> Text("Toque para escolher uma foto")
        }
    }

    // The change and remove actions appear only once a photo exists and no upload is in flight.
    if (photo != null && !state.uploadingPhoto) {
        Spacer(Modifier.height(8.dp))
        Row {
            TextButton(onClick = { photoPicker.launch("image/*") }) { Text(stringResource(R.string.wizard_photo_change)) }
            TextButton(onClick = onRemovePhoto) { Text(stringResource(R.string.wizard_photo_skip)) }
        }
    }

    // Only the label depends on the photo; both cases call advanceFromPhoto, so this step can be
    // finished without a photo.
    StepButton(
        submitting = state.submitting,
        label = if (photo != null) "Continuar" else "Pular por enquanto",
        onClick = onFinish,
    )
}

@Composable
private fun ContactStep(
    submitting: Boolean,
    onNext: (phone: String, whatsapp: String, instagram: String, website: String) -> Unit,
) {
    // None of the four contact fields is validated here; empty strings are passed through
    // unchanged.
    var phone by remember { mutableStateOf("") }
    var whatsapp by remember { mutableStateOf("") }
    var instagram by remember { mutableStateOf("") }
    var website by remember { mutableStateOf("") }

    Text("Contato", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
    PhoneTextField(value = phone, onValueChange = { phone = it }, label = "Telefone", modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(8.dp))
    PhoneTextField(value = whatsapp, onValueChange = { whatsapp = it }, label = "WhatsApp", modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = instagram,
        onValueChange = { instagram = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Instagram") },
    )
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = website,
        onValueChange = { website = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Site") },
    )
    // The trailing lambda fills StepButton's onClick and keeps the default label.
    StepButton(submitting) { onNext(phone, whatsapp, instagram, website) }
}

@Composable
private fun DescriptionStep(submitting: Boolean, onNext: (String) -> Unit) {
    var description by remember { mutableStateOf("") }
    Text("Fale sobre sua empresa", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
    OutlinedTextField(
        value = description,
        onValueChange = { if (it.length <= 500) description = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.wizard_description_placeholder)) },
        minLines = 4,
    )
    // The counter counts UTF-16 chars, the same measure as the 500 limit above.
    Text(
        text = "${description.length}/500",
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.End,
        modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
    )
    StepButton(submitting) { if (description.isNotBlank()) onNext(description) }
}

@Composable
private fun ColumnScope.HoursStep(submitting: Boolean, onNext: (List<WizardBusinessHour>) -> Unit) {
    // Starts from defaultWeekSchedule() each time the step enters composition, so returning here
    // resets any edits.
    var schedule by remember { mutableStateOf(defaultWeekSchedule()) }

    Text("Horário de funcionamento", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(8.dp))
    Text(
        "Toque num horário pra escolher com o relógio — nada de digitar na mão.",
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(8.dp))

    // weight(1f) gives the list a bounded height between the header and the step button, so the
    // button stays visible below the editor.
    LazyColumn(modifier = Modifier.weight(1f)) {
        item { BusinessHoursEditor(schedule) { schedule = it } }
    }

    // The editor's schedule is converted to the repository's WizardBusinessHour list only at
    // submit time.
    StepButton(submitting) { onNext(schedule.toWizardBusinessHours()) }
}

@Composable
private fun ReviewStep(companyName: String, submitting: Boolean, onPublish: () -> Unit) {
    Text("Tudo pronto!", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
    Text("Vamos publicar \"$companyName\" para que as pessoas encontrem sua empresa.")
    Text(
        "Mais fotos, vídeos e planos de destaque você pode adicionar depois, no painel da sua empresa.",
        style = MaterialTheme.typography.bodySmall,
    )
    // Positional arguments: the second fills StepButton's label and the third its onClick.
    StepButton(submitting, "Publicar", onPublish)
}

@Composable
private fun DoneStep(companyId: String?, companyName: String, onOpenCompany: (id: String, name: String) -> Unit) {
    Text("\uD83D\uDE80 \"$companyName\" está no ar!", style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
    Text("Sua empresa já pode ser encontrada por quem procura na sua cidade.")
    Spacer(Modifier.height(20.dp))
    Button(
        onClick = { if (companyId != null) onOpenCompany(companyId, companyName) },
        modifier = Modifier.fillMaxWidth(),
    ) { Text(stringResource(R.string.wizard_done_open_company)) }
}
