/*
 * Builds the catalog management screen, where a user lists, creates, edits, suspends and deletes
 * products and services. ProductsScreen reads several state flows from ProductsViewModel and draws
 * the loading, error or ready list, along with error and delete-confirmation dialogs and a
 * bottom-sheet form whenever the matching flow holds a value. Every user action goes back to the
 * view model: row taps, switches, delete icons, the add button, photo picks and the save button.
 * No list state lives in the UI. The only local state is the form's field values and a photo
 * picked for an item not yet saved.
 */
package com.bravelia.app.presentation.products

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.bravelia.app.domain.model.ManagedProduct
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.model.ResourceUsage
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Each pair links a ProductType to its on-screen label. The rows look labels up here and the form
 * builds its type chips from it, so the order of the pairs is the order of the chips.
 */
private val TYPE_LABELS = listOf(
    ProductType.PRODUCT to "Produto",
    ProductType.SERVICE to "Serviço",
)

/**
 * Stateless about the catalog itself: it draws whatever the view model's flows hold and forwards
 * every action as a view-model call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductsScreen(onBack: () -> Unit, model: ProductsViewModel = hiltViewModel()) {
    // Each collected flow recomposes the screen when it emits, so each dialog or the form sheet
    // appears when its flow turns non-null and disappears when it returns to null.
    val uiState by model.uiState.collectAsState()
    val formState by model.formState.collectAsState()
    val saving by model.saving.collectAsState()
    val actionError by model.actionError.collectAsState()
    val deleteTarget by model.deleteTarget.collectAsState()

    // Keyed on Unit, so load runs when the screen first enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.load() }

    // Erro de ação e confirmação de exclusão viram diálogos.
    actionError?.let { message ->
        AlertDialog(
            onDismissRequest = { model.consumeActionError() },
            confirmButton = { TextButton(onClick = { model.consumeActionError() }) { Text("OK") } },
            title = { Text("Erro") },
            text = { Text(message) },
        )
    }
    // The product being deleted is held by the view model, so the dialog title can name it.
    // Confirm and cancel both go back to the model, which is expected to clear deleteTarget and
    // close the dialog.
    deleteTarget?.let { product ->
        AlertDialog(
            onDismissRequest = { model.cancelDelete() },
            confirmButton = {
                TextButton(onClick = { model.confirmDelete() }) { Text("Excluir") }
            },
            dismissButton = {
                TextButton(onClick = { model.cancelDelete() }) { Text("Cancelar") }
            },
            title = { Text("Excluir \"${product.name}\"?") },
            text = { Text("Esta ação remove o item do seu catálogo. Não pode ser desfeita.") },
        )
    }

    // The sheet exists only while formState is non-null. Closing it through dismissForm removes it
    // from composition, which drops the local field state, so the next open starts from fresh
    // values.
    formState?.let { state ->
        ProductFormSheet(
            state = state,
            saving = saving,
            onDismiss = model::dismissForm,
            onSave = model::save,
            model = model,
        )
    }

    // The dialogs and the sheet are composed before the Scaffold. They draw in their own windows,
    // so they appear above the screen content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Meu catálogo", color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, "Voltar", tint = textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = model::openNewProduct,
                containerColor = tealPrimary,
                contentColor = tealOnPrimary,
            ) { Icon(Icons.Default.Add, contentDescription = "Novo produto") }
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is ProductsUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = tealPrimary) }

            is ProductsUiState.Error -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { Text("Não foi possível carregar seus produtos.", color = textSecondary) }

            is ProductsUiState.Ready -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The banner is the first list item, so it scrolls with the list and shows above
                // the empty state too.
                item { CatalogUsageBanner(state.usage) }
                if (state.items.isEmpty()) {
                    item {
                        EmptyState(
                            icon = Icons.Default.Inventory2,
                            title = "Seu catálogo está vazio",
                            subtitle = "Toque em + para cadastrar seu primeiro produto ou serviço.",
                        )
                    }
                } else {
                    // Keying rows by id keeps each row's composition attached to its product when
                    // the list changes order or length. The ids must be unique within the list.
                    items(state.items, key = { it.id }) { product ->
                        ProductRow(
                            product = product,
                            onToggleAvailable = { model.toggleAvailable(product) },
                            onDelete = { model.requestDelete(product) },
                            onClick = { model.openEditProduct(product) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Mostra quantos produtos/serviços ativos o usuário já usou do limite do plano.
 *
 * Não aparece sem dados de uso; a barra de progresso só aparece quando há um
 * limite positivo.
 */
@Composable
private fun CatalogUsageBanner(usage: ResourceUsage?) {
    // With no usage data the function returns before drawing anything, so the list simply starts
    // with the empty state or the first product.
    if (usage == null) return
    val limit = usage.limit
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("Produtos e serviços ativos", color = textPrimary, style = MaterialTheme.typography.labelLarge)
                // With a limit, used 7 and limit 10 give "7/10 utilizados". With no limit only the
                // count shows, as "7 utilizados".
                val label = if (limit != null) "${usage.used}/$limit" else usage.used.toString()
                Text(
                    "$label utilizados",
                    color = if (usage.atLimit) MaterialTheme.colorScheme.error else tealPrimary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // A limit of zero still shows in the label as "n/0", but skipping it here keeps the
            // progress bar from dividing by zero.
            if (limit != null && limit > 0) {
                Spacer(Modifier.height(6.dp))
                // The ratio is clamped, so usage over the limit fills the bar instead of going
                // past it. For example, 12 used of 10 gives 1.2, which is clamped to 1.0, while 7
                // of 10 gives 0.7.
                LinearProgressIndicator(
                    progress = { (usage.used.toFloat() / limit.toFloat()).coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                    color = if (usage.atLimit) MaterialTheme.colorScheme.error else tealPrimary,
                )
                // When remaining is null, the text falls back to zero. The message and the colors
                // depend only on usage.atLimit, not on comparing used with limit here.
                Text(
                    if (usage.atLimit) "Limite atingido. Desative um item ou mude de plano para cadastrar mais."
                    else "Restam ${usage.remaining ?: 0} cadastro(s)",
                    modifier = Modifier.padding(top = 4.dp),
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/** Centred icon, title and hint shown in place of an empty list. */
@Composable
private fun EmptyState(icon: ImageVector, title: String, subtitle: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp, horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = null, tint = textMuted, modifier = Modifier.size(48.dp))
        Spacer(Modifier.height(12.dp))
        Text(title, color = textPrimary, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(4.dp))
        Text(subtitle, color = textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}

/**
 * One catalog entry. Tapping the card opens the edit form, while the switch and the delete icon
 * each handle their own taps.
 */
@Composable
private fun ProductRow(
    product: ManagedProduct,
    onClick: () -> Unit,
    onToggleAvailable: () -> Unit,
    onDelete: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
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
                // With no photo URL, a generic inventory icon fills the same 52 dp box, so rows
                // with and without photos stay aligned.
                if (product.photoUrl != null) {
                    AsyncImage(model = product.photoUrl, contentDescription = null, modifier = Modifier.size(52.dp))
                } else {
                    Icon(Icons.Default.Inventory2, contentDescription = null, tint = textSecondary)
                }
            }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(product.name, color = textPrimary, style = MaterialTheme.typography.titleSmall)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // first throws NoSuchElementException when no pair matches, so every
                    // ProductType a product can have needs an entry in TYPE_LABELS.
                    val typeLabel = TYPE_LABELS.first { it.first == product.type }.second
                    Text(typeLabel, color = textMuted, style = MaterialTheme.typography.labelSmall)
                    Text(
                        if (product.available) "  •  Ativo 🟢" else "  •  Suspenso ⚪",
                        color = if (product.available) tealPrimary else textMuted,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                ProductPriceLine(product.price, product.unit)
            }
            // The new checked value is ignored and a toggle is requested instead. The switch shows
            // product.available, so it flips only once the view model emits an updated product.
            Switch(checked = product.available, onCheckedChange = { onToggleAvailable() })
            IconButton(onClick = onDelete, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.Delete, contentDescription = "Excluir", tint = textSecondary)
            }
        }
    }
}

/**
 * Draws nothing when the price is null or not parseable as a Double, so a price stored with a
 * comma, such as "29,90", hides the line.
 */
@Composable
private fun ProductPriceLine(price: String?, unit: String?) {
    // For example, price "29.9" and unit "hora" show as "R$ 29.90/hora", and with no unit as "R$
    // 29.90". The decimal separator comes from the device's default locale, because String.format
    // uses it.
    val priceNum = price?.toDoubleOrNull() ?: return
    Text(
        "R$ %.2f".format(priceNum) + (unit?.let { "/$it" } ?: ""),
        color = tealPrimary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Serves both creating and editing. Text fields hold local state until Save, while photo changes
 * for an existing item go to the view model right away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProductFormSheet(
    state: ProductFormState,
    saving: Boolean,
    onDismiss: () -> Unit,
    onSave: (String, String?, Double?, String?, Boolean, ProductType, Uri?) -> Unit,
    model: ProductsViewModel,
) {
    // Only the Editing state carries a product. Any other form state means a new item, and the
    // fields start empty, with the item available and of type PRODUCT.
    val product = (state as? ProductFormState.Editing)?.product
    val photoUploading by model.photoUploading.collectAsState()

    // These values are seeded from the product once, when the sheet enters composition. After that
    // they hold the user's edits across recompositions and are only passed to onSave.
    var name by remember { mutableStateOf(product?.name ?: "") }
    var description by remember { mutableStateOf(product?.description ?: "") }
    var price by remember { mutableStateOf(product?.price ?: "") }
    var unit by remember { mutableStateOf(product?.unit ?: "") }
    var available by remember { mutableStateOf(product?.available ?: true) }
    var type by remember { mutableStateOf(product?.type ?: ProductType.PRODUCT) }
    // URI da foto escolhida para um item novo; no modo de edição o upload
    // acontece na hora (ver launcher abaixo) e este campo não é usado.
    var pendingPhotoUri by remember { mutableStateOf<Uri?>(null) }

    // GetContent opens the system picker filtered by the MIME pattern given to launch. A cancelled
    // pick delivers null, and the callback ignores it.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        uri ?: return@rememberLauncherForActivityResult
        // For a new item there is no id to upload against yet. Its photo is kept locally and later
        // handed to onSave with the other fields.
        if (product != null) {
            // Item já existe: a foto é enviada imediatamente.
            model.uploadPhotoForExisting(product.id, uri)
        } else {
            pendingPhotoUri = uri
        }
    }

    // Skipping the partially expanded state opens the sheet at full height, so the whole form is
    // reachable. Dismissing it by swiping or tapping outside calls dismissForm.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = backgroundDeep,
    ) {
        // imePadding comes before verticalScroll, so the scrollable area shrinks above the
        // keyboard and the lower fields can still be scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
        ) {
            Text(
                if (product != null) "Editar produto" else "Novo produto",
                color = textPrimary,
                style = MaterialTheme.typography.titleLarge,
            )

            Spacer(Modifier.height(16.dp))

            // Foto
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(surfaceCard)
                    .clickable(enabled = !photoUploading) { photoPicker.launch("image/*") },
                contentAlignment = Alignment.Center,
            ) {
                // The checks run in priority order: an upload in progress shows a spinner, then a
                // locally picked image, then the saved remote photo, then a placeholder. A freshly
                // picked image therefore replaces the old one in the preview.
                when {
                    photoUploading -> CircularProgressIndicator(color = tealPrimary)
                    pendingPhotoUri != null -> AsyncImage(
                        model = pendingPhotoUri, contentDescription = null,
                        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                    product?.photoUrl != null -> AsyncImage(
                        model = product.photoUrl, contentDescription = null,
                        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                    else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Default.Inventory2, contentDescription = null, tint = textSecondary)
                        Text("Toque para adicionar uma foto", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            // Replace and remove act on the server copy only for an existing item that has a
            // photo, and they hide during an upload. For a new item, "Remover" only clears the
            // local pick.
            if (product?.photoUrl != null && !photoUploading) {
                Row(modifier = Modifier.padding(top = 4.dp)) {
                    TextButton(onClick = { photoPicker.launch("image/*") }) { Text("Trocar") }
                    TextButton(onClick = { model.deletePhotoForExisting(product.id) }) { Text("Remover") }
                }
            } else if (pendingPhotoUri != null) {
                TextButton(onClick = { pendingPhotoUri = null }) { Text("Remover") }
            }

            Spacer(Modifier.height(12.dp))

            // Tipo
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Exactly one chip is selected at a time, because selection compares each type
                // with the single type state.
                TYPE_LABELS.forEach { (t, label) ->
                    FilterChip(selected = type == t, onClick = { type = t }, label = { Text(label) })
                }
            }

            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = name, onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nome *") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = description, onValueChange = { description = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Descrição") },
            )
            Spacer(Modifier.height(8.dp))
            // The decimal keyboard does not restrict what can be typed. Any text is kept here and
            // only parsed when saving.
            OutlinedTextField(
                value = price, onValueChange = { price = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Preço (ex.: 29,90)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = unit, onValueChange = { unit = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Unidade (ex.: 350ml, hora)") },
                singleLine = true,
            )

            Spacer(Modifier.height(12.dp))
            // Starts on for a new item and mirrors product.available when editing. The value is
            // sent only on save.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Disponível", modifier = Modifier.weight(1f), color = textPrimary)
                Switch(checked = available, onCheckedChange = { available = it })
            }

            Spacer(Modifier.height(16.dp))
            // Save stays disabled while saving or while the name is blank. The name is passed as
            // typed, without trimming.
            Button(
                onClick = {
                    onSave(
                        name,
                        description.takeIf { it.isNotBlank() },
                        price.replace(",", ".").toDoubleOrNull(),
                        unit.takeIf { it.isNotBlank() },
                        available,
                        type,
                        pendingPhotoUri,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving && name.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary),
            ) { Text(if (saving) "Salvando..." else "Salvar") }
        }
    }
}
