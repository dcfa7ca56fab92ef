/*
 * Walks an advertiser's plan upgrade under Robolectric. Choosing a plan starts a view intent whose
 * checkout page, fetched over HTTP, still awaits payment. The plan stays free until the test
 * backend marks that order paid, and then it shows as current. openPlans taps the Planos tab and
 * waits up to 30 seconds for the given text beside the current-plan label, so each check waits for
 * fresh data.
 */
package com.bravelia.app.presentation.advertiser

import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.back
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plans and the current subscription; a chosen plan's checkout, unpaid until the order is paid. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    /** Opens the plans from the dashboard and waits for [current] as the current plan. */
    private fun openPlans(current: String) {
        app.compose.onNodeWithText("Planos").performClick()
        val shown = hasText(current) and hasAnySibling(hasText("Seu plano atual"))
        app.compose.waitUntil(30_000) { app.compose.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aChosenPlanIsCurrentOnceItsOrderIsPaid() {
        app.openDashboard("Café Paulista")
        openPlans("Gratuito — sem assinatura paga no momento")
        app.scrollClick("Assinar") // Impulsionado
        val checkout = app.startedActivity()
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        val page = OkHttpClient().newCall(Request.Builder().url(checkout.dataString!!).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("aguardando pagamento"))
        app.back()
        // Coming back without paying leaves the free plan current.
        openPlans("Gratuito — sem assinatura paga no momento")

        // The order id is the checkout URL's last path segment, so a URL ending in /ord-1 gives
        // ord-1.
        app.backend.markOrderPaid(checkout.dataString!!.substringAfterLast('/'))
        app.back()
        openPlans("Impulsionado")
        app.scrollTo("PLANO ATUAL")
    }
}
