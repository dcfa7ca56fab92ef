package com.bravelia.app.presentation.promotions

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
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
import com.bravelia.app.domain.model.Promotion
import com.bravelia.app.domain.model.ResourceUsage
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Used both to show and to parse dates. Day and month need two digits each. In the default smart
 * mode, a 31st in a 30-day month parses as the 30th instead of failing.
 */
private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

private val PRICE_MODE_LABELS = listOf(
    PriceMode.NONE to "Sem preço",
    PriceMode.BY_PROMO_PRICE to "Preço promocional",
    PriceMode.BY_PERCENT to "Desconto %",
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionsScreen(
    onBack: () -> Unit,
    onPlans: () -> Unit,
    viewModel: PromotionsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val formOpen by viewModel.formOpen.collectAsState()
    val saving by viewModel.saving.collectAsState()
    val actionError by viewModel.actionError.collectAsState()
    val deleteTarget by viewModel.deleteTarget.collectAsState()

    // The view model has no init load; the Unit key loads once per entry into composition.
    LaunchedEffect(Unit) { viewModel.load() }

    // Tapping OK and dismissing the dialog both consume the error, so it is shown once.
    actionError?.let { message ->
        AlertDialog(
            onDismissRequest = ConsumeActionErrorAction(viewModel),
            confirmButton = { TextButton(onClick = ConsumeActionErrorAction(viewModel)) { Text("OK") } },
            title = { Text("Erro") },
            text = { Text(message) },
        )
    }
    // The row's delete button only sets deleteTarget; deletion needs this confirmation.
    deleteTarget?.let { promotion ->
        AlertDialog(
            onDismissRequest = CancelDeleteAction(viewModel),
            confirmButton = { TextButton(onClick = ConfirmDeleteAction(viewModel)) { Text("Excluir") } },
            dismissButton = { TextButton(onClick = CancelDeleteAction(viewModel)) { Text("Cancelar") } },
            title = { Text("Excluir \"${promotion.title}\"?") },
            text = { Text("A oferta deixa de aparecer para os clientes. Esta ação não pode ser desfeita.") },
        )
    }
    // Composed only while the form is open, so its fields start empty on every opening.
    if (formOpen) {
        PromotionFormSheet(
            saving = saving,
            onDismiss = viewModel::dismissForm,
            onSave = viewModel::save,
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Minhas ofertas", color = textPrimary) },
                navigationIcon = { PromotionsBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = OpenFormAction(viewModel),
                containerColor = tealPrimary,
                contentColor = tealOnPrimary,
            ) { Icon(Icons.Default.Add, contentDescription = "Nova oferta") }
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is PromotionsUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = tealPrimary) }

            is PromotionsUiState.Error -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { Text("Não foi possível carregar suas ofertas.", color = textSecondary) }

            is PromotionsUiState.Ready -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The usage banner is always the first item, even when the list is empty.
                item { PromotionsUsageItem(state, onPlans) }
                if (state.items.isEmpty()) {
                    item {
                        Text(
                            "Nenhuma oferta cadastrada. Toque em + para criar a primeira.",
                            modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                            color = textSecondary,
                        )
                    }
                } else {
                    // Keys come from it.id over state.items. Lazy list keys must be unique, and
                    // Compose throws on a repeated one. Stable keys keep each row's state attached
                    // to its promotion when others are added or removed.
                    items(
                        count = state.items.size,
                        key = PromotionsItemKey({ it.id }, state.items),
                        contentType = PromotionsItemContentType(PromotionsNullContentType, state.items),
                    ) { index -> PromotionsListItem(state.items, viewModel, index) }
                }
            }
        }
    }
}

/**
 * Used/limit of active offers; tapping it opens the plans. Nothing is drawn without usage data.
 */
@Composable
internal fun UsageBanner(usage: ResourceUsage?, onOpenPlans: () -> Unit) {
    // With no usage data the banner takes no space in the list.
    if (usage == null) return
    val limit = usage.limit
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenPlans),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text("Ofertas ativas", color = textPrimary, style = MaterialTheme.typography.labelLarge)
                // With used 3 and limit 5 the label reads "3/5 utilizadas". With no limit it reads
                // "3 utilizadas".
                val label = if (limit != null) "${usage.used}/$limit" else usage.used.toString()
                Text(
                    "$label utilizadas",
                    color = if (usage.atLimit) MaterialTheme.colorScheme.error else tealPrimary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Text(
                if (usage.atLimit) "Limite atingido. Toque para ver os planos."
                else "Toque para ver os planos e ampliar seu limite.",
                modifier = Modifier.padding(top = 4.dp),
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun PromotionRow(promotion: Promotion, onDelete: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(backgroundDeep),
                contentAlignment = Alignment.Center,
            ) {
                // With no photo URL, the offer icon fills the same 52 dp box, so rows keep one
                // height.
                if (promotion.photoUrl != null) {
                    AsyncImage(
                        model = promotion.photoUrl, contentDescription = null,
                        modifier = Modifier.size(52.dp), contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(Icons.Default.LocalOffer, contentDescription = null, tint = textSecondary)
                }
            }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(promotion.title, color = textPrimary, style = MaterialTheme.typography.titleSmall)
                promotion.discountInfo?.let {
                    Text(it, color = tealPrimary, style = MaterialTheme.typography.labelSmall)
                }
                // The price line appears only with a promotional price. The original price is an
                // optional prefix, and both values are printed as they are, without currency
                // formatting.
                promotion.promotionalPrice?.let { promo ->
                    Text(
                        (promotion.originalPrice?.let { "De R$ $it por " } ?: "") + "R$ $promo",
                        color = tealPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Text(
                    "${formatPromotionDate(promotion.startsAt)} a ${formatPromotionDate(promotion.endsAt)}",
                    color = textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            IconButton(onClick = onDelete, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.Delete, contentDescription = "Excluir", tint = textSecondary)
            }
        }
    }
}

/** An ISO-8601 instant shown as "dd/MM/yyyy" in the device's zone; anything else stays as is. */
private fun formatPromotionDate(iso: String): String = try {
    // The device zone decides the shown day. An instant at 03:00Z shows as that day in UTC-3 but
    // as the previous day in UTC-4. Any string Instant.parse rejects is shown unchanged instead of
    // failing the row.
    Instant.parse(iso).atZone(ZoneId.systemDefault()).toLocalDate().format(DATE_FORMAT)
} catch (_: Throwable) { iso }

/** "dd/MM/yyyy" to the ISO instant of that day's start (or end) in the device's zone; null if invalid. */
private fun toIsoInstant(date: String, endOfDay: Boolean): String? = try {
    val day = LocalDate.parse(date.trim(), DATE_FORMAT)
    val zone = ZoneId.systemDefault()
    (if (endOfDay) day.atTime(23, 59, 59).atZone(zone) else day.atStartOfDay(zone)).toInstant().toString()
} catch (_: Throwable) { null }

/**
 * Only commas become dots, so "59,90" gives 59.9, but "1.234,56" becomes "1.234.56" and gives
 * null. Blank text also gives null.
 */
private fun parsePrice(text: String): Double? = text.replace(",", ".").toDoubleOrNull()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PromotionFormSheet(
    saving: Boolean,
    onDismiss: () -> Unit,
    onSave: (String, String?, String?, Double?, Double?, Double?, String?, String, String, Uri?) -> Unit,
) {
    // Plain remember: all fields reset whenever the sheet leaves composition, and after process
    // death they start empty again.
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var discountInfo by remember { mutableStateOf("") }
    var priceMode by remember { mutableStateOf(PriceMode.NONE) }
    var originalPrice by remember { mutableStateOf("") }
    var promotionalPrice by remember { mutableStateOf("") }
    var discountPercent by remember { mutableStateOf("") }
    // A new offer runs from today for a week unless the dates are changed.
    var startsAt by remember { mutableStateOf(LocalDate.now().format(DATE_FORMAT)) }
    var endsAt by remember { mutableStateOf(LocalDate.now().plusDays(7).format(DATE_FORMAT)) }
    // The photo is sent by the view model right after the offer is created.
    var pendingPhotoUri by remember { mutableStateOf<Uri?>(null) }

    // A cancelled pick returns null and keeps the photo already chosen. "Remover" is the only way
    // to clear it.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) pendingPhotoUri = uri
    }

    // Recomputed on every recomposition from the raw text. Null marks the field as an error and
    // disables saving.
    val startsAtIso = toIsoInstant(startsAt, endOfDay = false)
    val endsAtIso = toIsoInstant(endsAt, endOfDay = true)
    // Only the chosen mode's main field is required. The original price is optional and never
    // blocks saving.
    val priceValid = when (priceMode) {
        PriceMode.NONE -> true
        PriceMode.BY_PROMO_PRICE -> parsePrice(promotionalPrice) != null
        PriceMode.BY_PERCENT -> parsePrice(discountPercent) != null
    }

    // skipPartiallyExpanded opens the sheet at full height, so the long form never stops halfway.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = backgroundDeep,
    ) {
        // imePadding comes before verticalScroll, so the keyboard shrinks the scroll area and
        // lower fields can still be scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
        ) {
            Text("Nova oferta", color = textPrimary, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(surfaceCard)
                    .clickable { photoPicker.launch("image/*") },
                contentAlignment = Alignment.Center,
            ) {
                if (pendingPhotoUri != null) {
                    AsyncImage(
                        model = pendingPhotoUri, contentDescription = null,
                        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Default.LocalOffer, contentDescription = null, tint = textSecondary)
                        Text("Toque para adicionar uma foto", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            if (pendingPhotoUri != null) {
                TextButton(onClick = { pendingPhotoUri = null }) { Text("Remover") }
            }

            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = title, onValueChange = { title = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Título *") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = description, onValueChange = { description = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Descrição") },
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = discountInfo, onValueChange = { discountInfo = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Chamada (ex.: Leve 3, pague 2)") },
                singleLine = true,
            )

            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PRICE_MODE_LABELS.forEach { (mode, label) ->
                    FilterChip(selected = priceMode == mode, onClick = { priceMode = mode }, label = { Text(label) })
                }
            }
            // The original price applies to both price modes, so its field is shared.
            if (priceMode != PriceMode.NONE) {
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = originalPrice, onValueChange = { originalPrice = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Preço original (ex.: 59,90)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                )
            }
            if (priceMode == PriceMode.BY_PROMO_PRICE) {
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = promotionalPrice, onValueChange = { promotionalPrice = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Preço promocional *") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                )
            }
            if (priceMode == PriceMode.BY_PERCENT) {
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = discountPercent, onValueChange = { discountPercent = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Desconto (%) *") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                )
            }

            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = startsAt, onValueChange = { startsAt = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Início (dd/mm/aaaa)") },
                    isError = startsAtIso == null,
                    singleLine = true,
                )
                OutlinedTextField(
                    value = endsAt, onValueChange = { endsAt = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Fim (dd/mm/aaaa)") },
                    isError = endsAtIso == null,
                    singleLine = true,
                )
            }

            Spacer(Modifier.height(16.dp))
            // The onClick repeats the null checks so both ISO strings smart-cast to the non-null
            // parameters of onSave. While saving is true the button stays disabled, which blocks a
            // second submit.
            Button(
                onClick = {
                    if (startsAtIso != null && endsAtIso != null) {
                        // Switching price mode keeps the hidden fields' text, but only the chosen
                        // mode's values are sent. An unparseable original price is sent as null
                        // without marking the field.
                        onSave(
                            title,
                            description.takeIf { it.isNotBlank() },
                            discountInfo.takeIf { it.isNotBlank() },
                            if (priceMode != PriceMode.NONE) parsePrice(originalPrice) else null,
                            if (priceMode == PriceMode.BY_PROMO_PRICE) parsePrice(promotionalPrice) else null,
                            if (priceMode == PriceMode.BY_PERCENT) parsePrice(discountPercent) else null,
                            // No product is linked: the view model loads no product list.
                            null,
                            startsAtIso,
                            endsAtIso,
                            pendingPhotoUri,
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving && title.isNotBlank() && priceValid && startsAtIso != null && endsAtIso != null,
                colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary),
            ) { PromotionSaveLabel(saving) }
        }
    }
}
