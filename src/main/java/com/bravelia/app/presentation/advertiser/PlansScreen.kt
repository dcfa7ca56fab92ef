/*
 * Shows an advertiser's subscription plans, driven by the state that PlansViewModel exposes.
 * Loading shows a spinner, Error shows a message, and Ready shows a list. That list starts with a
 * card for the current plan, followed by one card per plan with its benefits and a subscribe
 * button. A subscribe tap goes to model.subscribe, and whenever the model publishes a checkout
 * URL, the screen opens it through an ACTION_VIEW intent and then calls consumeCheckoutUrl.
 * Benefit lines of the form "Tudo do plano X" are replaced by the benefits of the loaded plan
 * named X before display.
 */
package com.bravelia.app.presentation.advertiser

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravelia.app.domain.model.CompanySubscription
import com.bravelia.app.domain.model.Plan
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textSecondary
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun PlansScreen(
    onBack: () -> Unit,
    model: PlansViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()
    val checkoutUrl by model.checkoutUrl.collectAsState()
    val context = LocalContext.current

    // Keyed on checkoutUrl, the effect reruns only when that value changes, and a null value
    // returns immediately. startActivity runs before consumeCheckoutUrl, so the model is told the
    // URL was handled only after the browser or other handler has been launched.
    LaunchedEffect(checkoutUrl) {
        val url = checkoutUrl ?: return@LaunchedEffect
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        model.consumeCheckoutUrl()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Planos") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        },
        containerColor = backgroundDeep
    ) { padding ->
        when (val state = uiState) {
            is PlansUiState.Loading -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = tealPrimary)
                }
            }
            is PlansUiState.Error -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Text("Não foi possível carregar os planos.", color = textSecondary)
                }
            }
            is PlansUiState.Ready -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item { CurrentPlanCard(state.currentSubscription) }
                    // Plan ids serve as LazyColumn keys, so they must be unique within
                    // state.plans, because Compose rejects duplicate keys. Benefits are resolved
                    // again for each item whenever it is composed, always against the full loaded
                    // list.
                    items(state.plans, key = { it.id }) { plan ->
                        val benefits = resolveBenefits(plan, state.plans)
                        // With no subscription, the safe-call chain yields null, so no plan
                        // matches and every card shows a button. Only the card whose id equals
                        // subscribingPlanId gets a disabled button, so the other cards stay
                        // tappable during a checkout.
                        PlanCard(
                            plan = plan,
                            benefits = benefits,
                            isCurrent = state.currentSubscription?.plan?.id == plan.id,
                            isSubscribing = state.subscribingPlanId == plan.id,
                            onSubscribe = { model.subscribe(plan.id) }
                        )
                    }
                }
            }
        }
    }
}

// Expande "Tudo do plano X" recursivamente dentro da lista carregada.
private fun resolveBenefits(plan: Plan, allPlans: List<Plan>, seen: Set<String> = emptySet()): List<String> {
    // For example, if A lists "Tudo do plano B" and B lists "Tudo do plano A", resolving A visits
    // B with seen {A}. B then reaches A with seen {A, B}, which returns nothing. The result is A's
    // and B's own lines without any reference text.
    if (plan.id in seen) return emptyList() // proteção contra referência circular
    // Each reference line is replaced in place by the parent's expanded list. distinct then drops
    // repeated lines and keeps the first occurrence, so benefits shared with a parent appear only
    // once.
    return plan.benefits.flatMap { benefit ->
        if (benefit.startsWith("Tudo do plano ")) {
            val planName = benefit.removePrefix("Tudo do plano ")
            // The match is an exact, case-sensitive comparison with Plan.name, and it takes the
            // first plan with that name. When no loaded plan matches, the literal "Tudo do plano
            // X" text is kept as a benefit.
            val parent = allPlans.find { it.name == planName }
            if (parent != null) resolveBenefits(parent, allPlans, seen + plan.id)
            else listOf(benefit)
        } else listOf(benefit)
    }.distinct()
}

@Composable
private fun CurrentPlanCard(subscription: CompanySubscription?) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = tealPrimary)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // A null subscription stands for the free tier, so no end date is shown.
            if (subscription == null) {
                Text("Seu plano atual", color = tealOnPrimary, style = MaterialTheme.typography.labelLarge)
                Text("Gratuito — sem assinatura paga no momento", color = tealOnPrimary, style = MaterialTheme.typography.titleMedium)
            } else {
                Text("Seu plano atual", color = tealOnPrimary, style = MaterialTheme.typography.labelLarge)
                Text(subscription.plan.name, color = tealOnPrimary, style = MaterialTheme.typography.titleLarge)
                Text(
                    "Válido até ${formatPlanDate(subscription.endsAt)}",
                    color = tealOnPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The input must be an ISO-8601 instant that carries an offset, such as one ending in Z. The date
 * is taken in the device's zone, so an instant shortly before midnight UTC can show the next or
 * previous day. Any parse failure returns the raw string unchanged.
 */
internal fun formatPlanDate(iso: String): String = try {
    Instant.parse(iso).atZone(ZoneId.systemDefault()).toLocalDate()
        .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
} catch (_: Throwable) { iso }

@Composable
private fun PlanCard(
    plan: Plan,
    benefits: List<String>,
    isCurrent: Boolean,
    isSubscribing: Boolean,
    onSubscribe: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceCard),
        border = if (isCurrent) BorderStroke(2.dp, tealPrimary) else null
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(plan.name, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                if (isCurrent) {
                    Text(
                        "PLANO ATUAL",
                        color = tealPrimary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            // Zero cents shows "Grátis". Otherwise the value is divided by 100.0, so 4990 becomes
            // 49.9 and is printed with two decimals as "R$ 49.90/mês". String.format uses the
            // default locale, so a pt-BR device shows "49,90".
            Text(
                text = if (plan.priceCents == 0) "Grátis"
                else "R\$ ${"%.2f".format(plan.priceCents / 100.0)}/mês",
                color = tealPrimary,
                style = MaterialTheme.typography.titleMedium
            )

            Column(modifier = Modifier.padding(top = 12.dp, bottom = 16.dp)) {
                benefits.forEach { benefit ->
                    Row(modifier = Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = tealPrimary)
                        Text(benefit, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }

            // The current plan has no button, which means a user cannot resubscribe to it from
            // this screen.
            if (!isCurrent) {
                Button(
                    onClick = onSubscribe,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSubscribing,
                    colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                ) {
                    Text(if (isSubscribing) "Processando..." else "Assinar")
                }
            }
        }
    }
}
