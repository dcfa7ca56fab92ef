/*
 * Builds a multi-step wizard that turns the company's gallery media, a category, a reach, ad text
 * and a budget into a new campaign. CreateCampaignScreen reads one CreateCampaignUiState snapshot
 * from the view model and picks a step composable from state.step. Every edit goes back through
 * view-model callbacks, so the step composables hold no data of their own except which category
 * root is expanded. The bottom button calls goNext until the last step, where it calls submit
 * instead; back navigation goes through goBack. Two dialogs show stepError and error until the
 * matching consume call, and the screen closes itself once state.created is set without an error.
 */
package com.bravelia.app.presentation.advertiser

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CategoryOption
import com.bravelia.app.domain.model.MediaAsset
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCardAlt
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateCampaignScreen(
    onBack: () -> Unit,
    onClose: () -> Unit,
    viewModel: CreateCampaignViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each emission from uiState recomposes the screen and every
    // step reads the same snapshot.
    val state by viewModel.uiState.collectAsState()

    // The view model has no init block: the company, categories and gallery load here.
    LaunchedEffect(Unit) { viewModel.load() }

    // Once the campaign exists the wizard closes; a notice about the ad text is read first.
    LaunchedEffect(state.created, state.error) {
        // Keyed on both values, the effect runs again whenever either one changes. If the campaign
        // is created together with an error message, the error dialog below is shown first, and
        // the screen closes only on a later run that finds error back at null.
        if (state.created && state.error == null) onClose()
    }

    // Back steps through the wizard; on the first step it leaves the screen.
    val goBack = { if (!viewModel.goBack()) onBack() }
    // BackHandler sends the system back gesture through the same goBack lambda as the top-bar
    // arrow, so both behave alike.
    BackHandler(onBack = goBack)

    // Shown while stepError is non-null; dismissing the dialog and pressing OK both call
    // consumeStepError.
    state.stepError?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::consumeStepError,
            confirmButton = { TextButton(onClick = viewModel::consumeStepError) { Text("OK") } },
            text = { Text(message) },
        )
    }
    // Follows the same pattern for error. Because the close effect above waits for error to be
    // null, a created campaign closes the screen only after this message is cleared.
    state.error?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::consumeError,
            confirmButton = { TextButton(onClick = viewModel::consumeError) { Text("OK") } },
            title = { Text("Erro") },
            text = { Text(message) },
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Nova campanha") },
                navigationIcon = {
                    IconButton(onClick = goBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when {
            // The when branches are checked in order, so loading wins over loadError, and the
            // wizard appears only when neither is set.
            state.loading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = tealPrimary)
            }
            state.loadError -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Não foi possível carregar os dados da empresa.", color = textSecondary)
                    // Retry calls load again, the same entry point used by the first
                    // LaunchedEffect.
                    TextButton(onClick = viewModel::load) { Text("Tentar novamente", color = tealPrimary) }
                }
            }
            else -> Column(Modifier.fillMaxSize().padding(padding)) {
                // step is zero-based, so adding one makes the first step fill
                // 1/CREATE_CAMPAIGN_STEP_COUNT of the bar, and the last step,
                // CREATE_CAMPAIGN_STEP_COUNT - 1, fill it completely.
                LinearProgressIndicator(
                    progress = { (state.step + 1).toFloat() / CREATE_CAMPAIGN_STEP_COUNT },
                    modifier = Modifier.fillMaxWidth(),
                    color = tealPrimary,
                )
                // weight(1f) gives the scrolling step area all the height left after the progress
                // bar and the button box, which keeps the button pinned at the bottom instead of
                // scrolling away with long steps.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(24.dp),
                ) {
                    Text(
                        "Etapa ${state.step + 1} de $CREATE_CAMPAIGN_STEP_COUNT",
                        color = textSecondary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Each listed index maps to one composable, and any other index, 9 or more,
                    // shows ReviewStep. The submit action pairs with it only when step equals
                    // CREATE_CAMPAIGN_STEP_COUNT - 1.
                    when (state.step) {
                        0 -> ObjectiveStep(state.objective, viewModel::onObjectiveChange)
                        1 -> PlacementsStep(state.placements, viewModel::onPlacementToggle)
                        // CategoryStep receives the whole state because it needs the roots, the
                        // loaded children and the current selection together.
                        2 -> CategoryStep(state, viewModel::loadChildCategories, viewModel::onCategorySelected)
                        3 -> RadiusStep(state.cityName, state.radiusKm, viewModel::onRadiusChange)
                        // Steps 4 to 6 share one composable; only the title, the media list and
                        // the empty-gallery text differ.
                        4 -> GalleryStep("Fotos", state.photos, "Nenhuma foto na galeria da empresa.")
                        5 -> GalleryStep("Vídeos", state.videos, "Nenhum vídeo na galeria da empresa.")
                        6 -> GalleryStep("Áudios", state.audios, "Nenhum áudio na galeria da empresa.")
                        7 -> AdContentStep(state, viewModel)
                        8 -> BudgetStep(state, viewModel)
                        else -> ReviewStep(state)
                    }
                }
                Box(Modifier.padding(24.dp)) {
                    // While submitting, the spinner replaces the button, so submit cannot be
                    // pressed again during the request.
                    if (state.submitting) {
                        CircularProgressIndicator(color = tealPrimary)
                    } else {
                        // Compared against the same step count the progress bar uses, so the label
                        // and the action switch to publishing exactly on the final step.
                        val last = state.step == CREATE_CAMPAIGN_STEP_COUNT - 1
                        Button(
                            onClick = { if (last) viewModel.submit() else viewModel.goNext() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary),
                        ) { Text(if (last) "Publicar campanha" else "Continuar") }
                    }
                }
            }
        }
    }
}

/**
 * A when without else must cover every CampaignObjective, so adding an enum entry fails to compile
 * until it gets a label here. ObjectiveStep and ReviewStep both use these labels.
 */
internal fun objectiveLabel(objective: CampaignObjective): String = when (objective) {
    CampaignObjective.VIEWS -> "Mais visualizações"
    CampaignObjective.CONTACTS -> "Mais contatos"
    CampaignObjective.VISITS -> "Mais visitas"
    CampaignObjective.PROMOTION -> "Divulgar promoção"
    CampaignObjective.LAUNCH -> "Lançamento"
    CampaignObjective.FOLLOWERS -> "Mais seguidores"
}

/**
 * Exhaustive in the same way as objectiveLabel, and shared by PlacementsStep and the review
 * summary.
 */
internal fun placementLabel(placement: AdPlacement): String = when (placement) {
    AdPlacement.HOME -> "Início"
    AdPlacement.FEED -> "Feed"
    AdPlacement.CATEGORY -> "Categorias"
    AdPlacement.SEARCH -> "Busca"
    AdPlacement.MAP -> "Mapa"
    AdPlacement.RECOMMENDATIONS -> "Recomendações"
}

@Composable
private fun StepTitle(text: String) {
    // Every step starts with this heading and the 16 dp gap below it.
    Text(text, color = textPrimary, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(16.dp))
}

@Composable
private fun ObjectiveStep(selected: CampaignObjective, onSelect: (CampaignObjective) -> Unit) {
    StepTitle("Qual o objetivo da campanha?")
    // One row per enum entry, in declaration order. The whole row is clickable, and the radio
    // button has a null onClick, so each tap is handled once, by the row.
    CampaignObjective.entries.forEach { objective ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onSelect(objective) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = objective == selected, onClick = null)
            Text(objectiveLabel(objective), modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 12.dp))
        }
    }
}

@Composable
private fun PlacementsStep(selected: Set<AdPlacement>, onToggle: (AdPlacement) -> Unit) {
    StepTitle("Onde o anúncio aparece?")
    // Tapping a row only calls onToggle with that placement; the checkbox just reflects whether
    // the placement is in the selected set.
    AdPlacement.entries.forEach { placement ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onToggle(placement) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = placement in selected, onCheckedChange = null)
            Text(placementLabel(placement), modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 12.dp))
        }
    }
}

@Composable
private fun CategoryStep(
    state: CreateCampaignUiState,
    onRootOpen: (String) -> Unit,
    onSelect: (CategoryOption) -> Unit,
) {
    // The root whose children are listed; only this screen needs to know it.
    var openRoot by remember { mutableStateOf<CategoryOption?>(null) }
    StepTitle("Para qual categoria?")
    Text(
        "Selecionada: ${state.categoryName.ifBlank { "nenhuma" }}",
        color = textSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(8.dp))
    // openRoot uses plain remember, so it resets when the wizard leaves this step and CategoryStep
    // leaves composition, while state.categoryId keeps the selection. Coming back shows every root
    // collapsed, with the chosen one still highlighted.
    state.rootCategories.forEach { root ->
        Text(
            root.name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Tapping a root expands it and selects it as the category, then asks for its
                    // children. A root can therefore be chosen without picking a child.
                    openRoot = root
                    onSelect(root)
                    onRootOpen(root.id)
                }
                .padding(vertical = 12.dp),
            color = if (state.categoryId == root.id) tealPrimary else textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        // childCategories is one list in state, so children appear only under the open root, and
        // they are whatever that list holds at the moment.
        if (openRoot?.id == root.id) {
            // Picking a child replaces the root as the category but leaves openRoot unchanged, so
            // the list stays expanded.
            state.childCategories.forEach { child ->
                Text(
                    child.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(child) }
                        .padding(start = 24.dp, top = 10.dp, bottom = 10.dp),
                    color = if (state.categoryId == child.id) tealPrimary else textSecondary,
                )
            }
        }
    }
}

@Composable
private fun RadiusStep(cityName: String, radiusKm: String, onRadiusChange: (String) -> Unit) {
    StepTitle("Alcance da campanha")
    // The city is shown read-only; only the radius can be edited here.
    Text("Cidade: $cityName", color = textSecondary)
    Spacer(Modifier.height(12.dp))
    // The radius stays as the raw typed text. The number keyboard is only a hint, so any parsing
    // or range checking happens outside this composable.
    OutlinedTextField(
        value = radiusKm,
        onValueChange = onRadiusChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Raio (km)") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/** Shows the company's gallery media of one kind, which the ad draws from. */
@Composable
private fun GalleryStep(title: String, assets: List<MediaAsset>, emptyText: String) {
    StepTitle(title)
    Text("O anúncio usa as mídias da galeria da sua empresa.", color = textSecondary, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(12.dp))
    // An empty list shows emptyText and returns early, so the LazyRow is never built with zero
    // items.
    if (assets.isEmpty()) {
        Text(emptyText, color = textSecondary)
        return
    }
    val content = GalleryReviewItemContent(assets) { asset -> GalleryThumbnail(asset) }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // count is assets.size, so every index handed to content lies inside assets; the key
        // lambda passed in reads each asset's id.
        items(
            count = assets.size,
            key = GalleryReviewItemKeyAt({ it.id }, assets),
            contentType = GalleryReviewItemContentTypeAt(GalleryReviewItemContentTypeDefault, assets),
        ) { index -> content(this, index) }
    }
}

@Composable
private fun GalleryThumbnail(asset: MediaAsset) {
    Box(
        modifier = Modifier.size(96.dp).clip(RoundedCornerShape(8.dp)).background(surfaceCardAlt),
        contentAlignment = Alignment.Center,
    ) {
        // Audio assets have no picture, so they get a fixed icon. Photos and videos load
        // thumbnailUrl when present and fall back to url, cropped to fill the 96 dp square.
        if (asset.kind == MediaKind.AUDIO) {
            Icon(Icons.Filled.Audiotrack, contentDescription = null, tint = tealPrimary)
        } else {
            AsyncImage(
                model = asset.thumbnailUrl ?: asset.url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun AdContentStep(state: CreateCampaignUiState, viewModel: CreateCampaignViewModel) {
    StepTitle("Texto do anúncio")
    // All three fields write straight back to the view model on every keystroke, and the values
    // shown come only from state.
    OutlinedTextField(
        value = state.adTitle,
        onValueChange = viewModel::onAdTitleChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Título") },
        singleLine = true,
    )
    Spacer(Modifier.height(8.dp))
    // minLines = 3 keeps the description at least three lines tall; without singleLine it grows as
    // text is added.
    OutlinedTextField(
        value = state.adDescription,
        onValueChange = viewModel::onAdDescriptionChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Descrição (opcional)") },
        minLines = 3,
    )
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = state.adOfferText,
        onValueChange = viewModel::onAdOfferTextChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Oferta (opcional)") },
        singleLine = true,
    )
}

@Composable
private fun BudgetStep(state: CreateCampaignUiState, viewModel: CreateCampaignViewModel) {
    StepTitle("Orçamento e duração")
    // Budget and duration are kept as text. The Decimal keyboard allows a separator for reais,
    // while duration uses the whole-number keyboard.
    OutlinedTextField(
        value = state.budgetReais,
        onValueChange = viewModel::onBudgetChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Orçamento total (R$)") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
    )
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = state.durationDays,
        onValueChange = viewModel::onDurationChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Duração (dias)") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

@Composable
private fun ReviewStep(state: CreateCampaignUiState) {
    StepTitle("Revise sua campanha")
    // Rows appear in this fixed order, and values are taken from state without further formatting
    // or validation.
    listOf(
        "Empresa" to state.companyName,
        "Objetivo" to objectiveLabel(state.objective),
        "Posicionamentos" to AdPlacement.entries.filter { it in state.placements }.joinToString { placementLabel(it) },
        "Categoria" to state.categoryName.ifBlank { "—" },
        "Alcance" to "${state.cityName} · ${state.radiusKm} km",
        "Título" to state.adTitle,
        "Orçamento" to "R$ ${state.budgetReais}",
        "Duração" to "${state.durationDays} dias",
    ).forEach { (label, value) ->
        Text(label, color = textSecondary, style = MaterialTheme.typography.labelMedium)
        Text(value, color = textPrimary, modifier = Modifier.padding(bottom = 8.dp))
    }
}
