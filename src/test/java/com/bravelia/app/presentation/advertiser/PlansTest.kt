package com.bravelia.app.presentation.advertiser

import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 13 job 5: the plans and the current subscription; a chosen plan's checkout, which stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    /** Opens the plans and checks that Profissional is the current one. */
    private fun openPlans() {
        app.compose.onNodeWithText("Planos").performClick()
        app.waitForText("Seu plano atual")
        app.compose.onNode(hasText("Profissional").and(hasAnySibling(hasText("Seu plano atual")))).assertExists()
        app.scrollTo("PLANO ATUAL")
    }

    @Test
    fun choosingAPlanOpensItsCheckoutAndTheSubscriptionStaysUnpaid() {
        app.openDashboard("Café Paulista")
        openPlans()
        app.scrollClick("Assinar") // Essencial: the current plan has no button
        val checkout = app.startedActivity()
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        val page = OkHttpClient().newCall(Request.Builder().url(checkout.dataString!!).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("aguardando pagamento"))
        app.back()
        app.waitForText("Painel do anunciante")
        openPlans()
        app.scrollTo("Assinar") // Essencial is still to be paid
    }
}
