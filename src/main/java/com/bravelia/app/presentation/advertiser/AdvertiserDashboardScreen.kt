/*
 * Renders the advertiser dashboard for one company. It collects six ViewModel StateFlows: UI
 * state, verification state, pending code request, verification error, action error and checkout
 * link. Each becomes a dialog, an ACTION_VIEW intent or the main list. The screen itself keeps
 * only the campaign whose placements are being edited, and everything else stays in the ViewModel,
 * which reloads on every resume. The Ready state feeds a lazy list of metrics, daily bars,
 * verification, the catalog and promotion link cards and campaign rows. Navigation callbacks
 * receive viewModel.companyId.
 */
package com.bravelia.app.presentation.advertiser

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Campaign as CampaignIcon
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.Campaign
import com.bravelia.app.domain.model.CampaignStatus
import com.bravelia.app.domain.model.CompanyMetrics
import com.bravelia.app.domain.model.DailyMetricPoint
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.model.VerificationState
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.surfaceCardAlt
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textMuted
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary
import com.bravelia.app.presentation.theme.warningAmber

/**
 * The ViewModel defaults to the Hilt instance of the current ViewModelStoreOwner, so its flows and
 * companyId outlive recomposition of this screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdvertiserDashboardScreen(
    onBack: () -> Unit,
    onCreateCampaign: (String) -> Unit,
    onPlans: (String) -> Unit,
    onMediaManager: (String) -> Unit,
    onEditCompany: (String) -> Unit,
    onProducts: (String) -> Unit,
    onPromotions: (String) -> Unit,
    viewModel: AdvertiserDashboardViewModel = hiltViewModel(),
) {
    // collectAsState on a StateFlow starts from its current value, so the first frame already
    // shows the ViewModel's state without waiting for an emission.
    val uiState by viewModel.uiState.collectAsState()
    val verification by viewModel.verification.collectAsState()
    val pendingCodeRequest by viewModel.pendingCodeRequest.collectAsState()
    val verificationError by viewModel.verificationError.collectAsState()
    val actionError by viewModel.actionError.collectAsState()
    val checkoutUrl by viewModel.checkoutUrl.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Non-null exactly while the placements dialog is open for that campaign. Plain remember means
    // it is lost if the composition is recreated, for example on a configuration change.
    var editingCampaign by remember { mutableStateOf<Campaign?>(null) }

    // Opened once per new checkout link, then consumed, as on the plans screen.
    LaunchedEffect(checkoutUrl) {
        // The effect restarts whenever the link changes. A null value means there is nothing to
        // open.
        val url = checkoutUrl ?: return@LaunchedEffect
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        viewModel.consumeCheckoutUrl()
    }

    // Reloads whenever the screen resumes, e.g. back from a new campaign, an edit or the checkout.
    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that is already resumed replays ON_RESUME at once, so
        // this also performs the load when the screen first appears.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.load()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Must stay the block's last expression, because DisposableEffect needs its body to end in
        // a dispose result.
        AdvertiserDashboardOnDispose(lifecycleOwner, observer)
    }

    // Tapping outside and tapping OK go through the same consumer, so the dialog disappears only
    // once the ViewModel clears actionError.
    actionError?.let { message ->
        val consumeActionError = AdvertiserDashboardConsumeActionError(viewModel)
        AlertDialog(
            onDismissRequest = consumeActionError,
            confirmButton = { TextButton(onClick = consumeActionError) { Text("OK") } },
            title = { Text("Erro") },
            text = { Text(message) },
        )
    }

    // The dialog also shows a failed code request, which leaves no pending request behind.
    if (pendingCodeRequest != null || verificationError != null) {
        // destination is null when only an error is present, which switches the dialog to its
        // error-only form with a single OK.
        VerificationCodeDialog(
            destination = pendingCodeRequest?.destination,
            error = verificationError,
            onConfirm = viewModel::confirmVerificationCode,
            onDismiss = viewModel::dismissVerificationDialog,
        )
    }

    // Saving sends the new placements and closes the dialog in the same click, without waiting for
    // the update to finish. Cancelling only clears the local state.
    editingCampaign?.let { campaign ->
        PlacementsDialog(
            campaign = campaign,
            onSave = { placements ->
                viewModel.updateCampaignPlacements(campaign.id, placements)
                editingCampaign = null
            },
            onDismiss = { editingCampaign = null },
        )
    }

    val topBarActions = AdvertiserDashboardTopBarActions(
        onEditCompany = onEditCompany,
        viewModel = viewModel,
        onOpenMedia = onMediaManager,
        onOpenPlans = onPlans,
    )
    // The floating button is shown in every state, including Loading and Error, and it always
    // opens campaign creation for viewModel.companyId.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Painel do anunciante") },
                navigationIcon = { AdvertiserDashboardNavigationIcon(onBack)() },
                actions = { with(topBarActions) { Actions() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { onCreateCampaign(viewModel.companyId) },
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                text = { Text("Nova campanha") },
                containerColor = tealPrimary,
                contentColor = tealOnPrimary,
            )
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is AdvertiserDashboardUiState.Loading -> Box(
                Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = tealPrimary) }

            is AdvertiserDashboardUiState.Error -> Box(
                Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Não foi possível carregar o painel.", color = textSecondary)
                    // Retry calls the same load() as the resume observer, so the Error state can
                    // recover without leaving the screen.
                    TextButton(onClick = viewModel::load) { Text("Tentar novamente", color = tealPrimary) }
                }
            }

            is AdvertiserDashboardUiState.Ready -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                // Room at the bottom so the floating button does not cover the last campaign.
                contentPadding = PaddingValues(bottom = 88.dp),
                content = AdvertiserDashboardListContent(
                    verification = verification,
                    metrics = state.metrics,
                    campaigns = state.campaigns,
                    onEditCampaign = { editingCampaign = it },
                    onOpenPlans = { onPlans(viewModel.companyId) },
                    dailyMetrics = state.dailyMetrics,
                    onOpenProducts = { onProducts(viewModel.companyId) },
                    onOpenPromotions = { onPromotions(viewModel.companyId) },
                    metricItems = metricItemsFor(state.metrics),
                    onActivate = AdvertiserDashboardActivateCampaign(viewModel),
                    onPause = AdvertiserDashboardPauseCampaign(viewModel),
                    onResume = AdvertiserDashboardResumeCampaign(viewModel),
                    onDuplicate = AdvertiserDashboardDuplicateCampaign(viewModel),
                    onDelete = viewModel::deleteCampaign,
                    onVerify = AdvertiserDashboardStartVerification(viewModel),
                ),
            )
        }
    }
}

/** Metric levels sent by the API: "full" shows every counter, "basic" the contact counters. */
private const val METRICS_FULL = "full"
private const val METRICS_BASIC = "basic"

/**
 * Turns the plan's metric level into metric cards. "basic" gives four cards: views, WhatsApp,
 * calls and routes. "full" appends five more, for nine in all. Any other level yields an empty
 * list, and dashboardItems then shows no grid.
 */
private fun metricItemsFor(metrics: CompanyMetrics): List<MetricItem> {
    val basic = listOf(
        MetricItem("Visualizações", metrics.views, Icons.Filled.Visibility),
        MetricItem("WhatsApp", metrics.whatsappClicks, Icons.AutoMirrored.Filled.Chat),
        MetricItem("Ligações", metrics.phoneClicks, Icons.Filled.Phone),
        MetricItem("Rotas", metrics.routeRequests, Icons.Filled.Directions),
    )
    // The basic cards always come first, so a full plan shows the same first four cards in the
    // same positions.
    return when (metrics.metricsLevel) {
        METRICS_FULL -> basic + listOf(
            MetricItem("Favoritos", metrics.favorites, Icons.Filled.Favorite),
            MetricItem("Compartilhamentos", metrics.shares, Icons.Filled.Share),
            MetricItem("Anúncios vistos", metrics.adViews, Icons.Filled.CampaignIcon),
            MetricItem("Cliques em anúncios", metrics.adClicks, Icons.Filled.TouchApp),
            MetricItem("Vistas no mapa", metrics.mapViews, Icons.Filled.Map),
        )
        METRICS_BASIC -> basic
        else -> emptyList()
    }
}

/**
 * The dashboard's list: metrics (or the upsell for the plan that unlocks them), daily performance,
 * verification, the products and promotions cards, then the campaigns.
 */
internal fun dashboardItems(
    verification: VerificationState?,
    metrics: CompanyMetrics,
    campaigns: List<Campaign>,
    onEditCampaign: (Campaign) -> Unit,
    onOpenPlans: () -> Unit,
    dailyMetrics: List<DailyMetricPoint>,
    onOpenProducts: () -> Unit,
    onOpenPromotions: () -> Unit,
    metricItems: List<MetricItem>,
    onActivate: (String) -> Unit,
    onPause: (String) -> Unit,
    onResume: (String) -> Unit,
    onDuplicate: (String) -> Unit,
    onDelete: (String) -> Unit,
    onVerify: (VerificationChannel) -> Unit,
    scope: LazyListScope,
) = with(scope) {
    // The grid follows metricItems, but the upsell below follows metrics.metricsLevel, so both
    // must come from the same metrics. metricItemsFor guarantees this; if they disagreed, a grid
    // and the general upsell could appear together.
    if (metricItems.isNotEmpty()) item { MetricsGridItem(metricItems)(this) }
    // Full plans get no upsell, and basic plans are offered the full metrics. Any other level gets
    // the general upsell in place of the grid.
    when (metrics.metricsLevel) {
        METRICS_FULL -> Unit
        METRICS_BASIC -> item { FullMetricsUpsellItem(onOpenPlans)(this) }
        else -> item { with(MetricsUpsellItem(onOpenPlans)) { Content() } }
    }
    // Always added, even when dailyMetrics is empty.
    item { DailyPerformanceItem(dailyMetrics)(this) }
    // A null verification state hides the card altogether.
    if (verification != null) item { with(VerificationCardItem(verification, onVerify)) { Content() } }
    item { ProductsCardItem(onOpenProducts)(this) }
    item { PromotionsCardItem(onOpenPromotions)(this) }
    item {
        Text(
            "Campanhas",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
            style = MaterialTheme.typography.titleMedium,
        )
    }
    // items() below then adds zero rows, so an empty list shows only the header and this hint.
    if (campaigns.isEmpty()) {
        item {
            Text(
                "Nenhuma campanha ainda. Crie a primeira em \"Nova campanha\".",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = textSecondary,
            )
        }
    }
    // Row callbacks receive the whole Campaign. Activate, pause, resume, duplicate and delete
    // reduce it to its id for the id-based callbacks. Edit keeps the object because the placements
    // dialog starts from its current placements.
    val campaignItem = DashboardCampaignItem(
        items = campaigns,
        onActivate = { onActivate(it.id) },
        onPause = { onPause(it.id) },
        onResume = { onResume(it.id) },
        onDuplicate = { onDuplicate(it.id) },
        onEdit = onEditCampaign,
        onDelete = { onDelete(it.id) },
    )
    // Keyed by campaign id, so each row's remembered state follows its campaign when campaigns are
    // added, removed or reordered. Ids must be unique, because a lazy list rejects duplicate keys.
    items(campaigns.size, key = { campaigns[it].id }) { index -> campaignItem(this, index) }
}

/**
 * The fixed 82dp height and single-line label keep every metric card the same size whatever the
 * label length. The value is printed as a plain integer without grouping, so 12500 shows as
 * "12500".
 */
@Composable
internal fun MetricCard(label: String, value: Int, icon: ImageVector) {
    Card(
        modifier = Modifier.fillMaxWidth().height(82.dp).padding(4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, contentDescription = null, tint = tealPrimary)
                Text(
                    value.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    color = textPrimary,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Text(label, color = textSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

/**
 * The whole card is the click target, not only the "Ver planos" text. reason is shown exactly as
 * given.
 */
@Composable
internal fun MetricsUpsellCard(reason: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCardAlt),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = warningAmber)
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(reason, color = textPrimary, style = MaterialTheme.typography.bodyMedium)
                Text("Ver planos", color = tealPrimary, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

@Composable
internal fun DailyPerformanceSection(dailyMetrics: List<DailyMetricPoint>, modifier: Modifier) {
    // The chosen metric survives recomposition but starts at views again whenever the section
    // leaves and re-enters the composition.
    var kind by remember { mutableStateOf(DailyMetricKind.VIEWS) }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per DailyMetricKind, in declaration order. The row scrolls sideways, so
            // extra kinds never wrap.
            DailyMetricKind.entries.forEach { entry ->
                FilterChip(selected = entry == kind, onClick = { kind = entry }, label = { Text(entry.label) })
            }
        }
        // The empty check also protects values.max(), which throws on an empty list.
        if (dailyMetrics.isEmpty()) {
            Text("Sem dados no período.", color = textSecondary, modifier = Modifier.padding(vertical = 8.dp))
        } else {
            val values = dailyMetrics.map(kind.extractor)
            // Kept at least 1 so that a period of all zeros draws flat bars instead of a 0/0
            // fraction. For example, values 2, 5 and 0 give max 5 and bar heights of 40%, 100% and
            // 0%.
            val max = values.max().coerceAtLeast(1)
            // One bar per day, scaled against the busiest day.
            Row(
                modifier = Modifier.fillMaxWidth().height(120.dp).padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Each bar takes an equal share of the width through weight, so many days make
                // thinner bars rather than overflowing.
                values.forEach { value ->
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(value.toFloat() / max)
                            .background(tealPrimary, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)),
                    )
                }
            }
            // Sums the selected metric over all days; with the values above that is 2 + 5 + 0 = 7.
            Text("Total: ${values.sum()}", color = textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Lists each VerificationChannel with either a verified label or a button that requests a code on
 * that channel. The header counts the company as verified as soon as any one channel is verified.
 */
@Composable
internal fun VerificationCard(verification: VerificationState, onVerifyChannel: (VerificationChannel) -> Unit) {
    val verified = verification.verifiedChannels.isNotEmpty()
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Verified, contentDescription = null, tint = if (verified) tealPrimary else textMuted)
                Text(
                    if (verified) "Empresa verificada" else "Verifique sua empresa",
                    modifier = Modifier.padding(start = 8.dp),
                    color = textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Text(
                "Confirme o telefone ou o e-mail da empresa com um código.",
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            // Channels come from the enum, so adding a VerificationChannel adds a row here with no
            // other change.
            VerificationChannel.entries.forEach { channel ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(channel.label, modifier = Modifier.weight(1f), color = textPrimary)
                    if (channel in verification.verifiedChannels) {
                        Text("Verificado", color = tealPrimary, style = MaterialTheme.typography.labelLarge)
                    } else {
                        TextButton(onClick = { onVerifyChannel(channel) }) {
                            Text("Verificar por ${channel.label}", color = tealPrimary)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Works in two modes set by destination. With a destination it collects and confirms a code.
 * Without one it only shows the error, with an OK that dismisses.
 */
@Composable
private fun VerificationCodeDialog(
    destination: String?,
    error: String?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The typed code lives only while the dialog is in the composition. The screen removes the
    // dialog once both the request and the error are null, so the next request starts with an
    // empty field.
    var code by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Código de verificação") },
        text = {
            Column {
                if (destination != null) {
                    Text("Enviamos um código para $destination.")
                    OutlinedTextField(
                        value = code,
                        onValueChange = { code = it },
                        label = { Text("Código") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                }
                // The error can appear in either mode. A code error that arrives while a request
                // is still pending shows under the field and leaves the typed code in place.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            if (destination != null) {
                // Disabled while the input is blank. The code is passed exactly as typed, without
                // trimming.
                TextButton(onClick = { onConfirm(code) }, enabled = code.isNotBlank()) { Text("Confirmar") }
            } else {
                TextButton(onClick = onDismiss) { Text("OK") }
            }
        },
        dismissButton = {
            if (destination != null) TextButton(onClick = onDismiss) { Text("Cancelar") }
        },
    )
}

/**
 * Edits a campaign's placements as a set of checkboxes and hands the chosen ones back. It changes
 * nothing itself.
 */
@Composable
private fun PlacementsDialog(campaign: Campaign, onSave: (List<AdPlacement>) -> Unit, onDismiss: () -> Unit) {
    // Starts from the campaign's current placements. Keyed on campaign.id, so opening the dialog
    // for another campaign resets the selection instead of keeping the previous one.
    var selected by remember(campaign.id) { mutableStateOf(campaign.placements.toSet()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Posicionamentos") },
        text = {
            Column {
                // Offers every AdPlacement, not only the ones the campaign already uses.
                AdPlacement.entries.forEach { placement ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selected = if (placement in selected) selected - placement else selected + placement },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onCheckedChange is null, so the whole row handles the tap and a single
                        // tap cannot toggle twice.
                        Checkbox(checked = placement in selected, onCheckedChange = null)
                        Text(placementLabel(placement), modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onSave(AdPlacement.entries.filter { it in selected }) }, enabled = selected.isNotEmpty()) {
                // Saving is disabled when nothing is ticked. The result follows AdPlacement's
                // declaration order, not the order of the taps.
                Text("Salvar")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
    )
}

/**
 * Shows one campaign's objective, status, budget, end date, placements and counters. It offers the
 * single status change that fits the campaign, plus duplicate, edit and delete, and each button
 * hands back the whole campaign.
 */
@Composable
internal fun CampaignRow(
    campaign: Campaign,
    onActivate: (Campaign) -> Unit,
    onPause: (Campaign) -> Unit,
    onResume: (Campaign) -> Unit,
    onDuplicate: (Campaign) -> Unit,
    onEdit: (Campaign) -> Unit,
    onDelete: (Campaign) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    objectiveLabel(campaign.objective),
                    modifier = Modifier.weight(1f),
                    color = textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(campaignStatusLabel(campaign.status), color = tealPrimary, style = MaterialTheme.typography.labelLarge)
            }
            // budgetCents is in cents, so 12345 becomes 123.45. The formatting uses the default
            // locale, so on a Portuguese-language device it reads "R$ 123,45".
            Text(
                "R\$ ${"%.2f".format(campaign.budgetCents / 100.0)} · até ${formatPlanDate(campaign.endsAt)}",
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            // Labels are joined with the default ", " separator. An empty placement list gives an
            // empty line.
            Text(
                campaign.placements.joinToString { placementLabel(it) },
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                "${campaign.views} visualizações · ${campaign.clicks} cliques",
                color = textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            // Shown alongside the status label, because the moderation pause is a separate flag
            // from status.
            if (campaign.pausedByModeration) {
                Text("Pausada pela moderação", color = warningAmber, style = MaterialTheme.typography.bodySmall)
            }
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                // Gives exactly one transition button for DRAFT, ACTIVE and PAUSED, and none for
                // FINISHED. The when must cover every CampaignStatus, so a new status will not
                // compile until it has a case here.
                when (campaign.status) {
                    CampaignStatus.DRAFT -> TextButton(onClick = { onActivate(campaign) }) { Text("Ativar") }
                    CampaignStatus.ACTIVE -> TextButton(onClick = { onPause(campaign) }) { Text("Pausar") }
                    CampaignStatus.PAUSED -> TextButton(onClick = { onResume(campaign) }) { Text("Retomar") }
                    CampaignStatus.FINISHED -> Unit
                }
                // Duplicate, edit and delete appear for every status, including FINISHED.
                TextButton(onClick = { onDuplicate(campaign) }) { Text("Duplicar") }
                TextButton(onClick = { onEdit(campaign) }) { Text("Editar") }
                TextButton(onClick = { onDelete(campaign) }) { Text("Excluir") }
            }
        }
    }
}

/**
 * Exhaustive over CampaignStatus, so a new status needs a label here before the code compiles.
 */
private fun campaignStatusLabel(status: CampaignStatus): String = when (status) {
    CampaignStatus.DRAFT -> "Rascunho"
    CampaignStatus.ACTIVE -> "Ativa"
    CampaignStatus.PAUSED -> "Pausada"
    CampaignStatus.FINISHED -> "Encerrada"
}

/** Body of the products card on the dashboard. */
@Composable
internal fun ProductsCardContent() {
    DashboardLinkCardContent(Icons.Filled.Inventory2, "Meu catálogo", "Produtos e serviços que aparecem no seu perfil")
}

/** Body of the promotions card on the dashboard. */
@Composable
internal fun PromotionsCardContent() {
    DashboardLinkCardContent(Icons.Filled.LocalOffer, "Promoções", "Ofertas por tempo limitado no seu perfil")
}

/**
 * Common row for both link cards: icon, title, subtitle and a trailing arrow. It sets no click
 * handler, so any click comes from the container around it.
 */
@Composable
private fun DashboardLinkCardContent(icon: ImageVector, title: String, subtitle: String) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = tealPrimary)
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
    }
}
