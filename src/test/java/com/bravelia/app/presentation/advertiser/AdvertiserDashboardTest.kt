package com.bravelia.app.presentation.advertiser

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.back
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's sections and where it leads. */
@RunWith(RobolectricTestRunner::class)
class AdvertiserDashboardTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test", before = { backend ->
        backend.markOrderPaid(StandInApi(backend, "joao@bravelia.test").order("co-cafe", "subscription", "plan-premium"))
    })

    @Test
    fun showsItsSectionsAndReachesEveryScreen() {
        app.openDashboard("Café Paulista") // plan Premium: every metric
        for (metric in listOf("Anúncios vistos", "Compartilhamentos", "Cliques em anúncios")) app.waitForText(metric)
        // With substring = true, any node whose text contains Métricas fails this check.
        app.compose.onNodeWithText("Métricas", substring = true).assertDoesNotExist()
        for (text in listOf("Desempenho diário (últimos 14 dias)", "Empresa verificada", "Meu catálogo", "Promoções", "Mais visualizações")) {
            app.scrollTo(text)
        }
        // Each pair holds the text that proves the target screen opened and the action that opens
        // it. Editar is matched only beside Mídia, so another Editar on the screen is not picked.
        val targets = listOf(
            "Editar empresa" to { app.compose.onNode(hasText("Editar").and(hasAnySibling(hasText("Mídia")))).performClick() },
            "ENVIAR PARA O NEGÓCIO" to { app.compose.onNodeWithText("Mídia").performClick() },
            "Seu plano atual" to { app.compose.onNodeWithText("Planos").performClick() },
            "Café expresso" to { app.scrollClick("Meu catálogo") },
            "Minhas ofertas" to { app.scrollClick("Promoções") },
            "Qual o objetivo da campanha?" to { app.newCampaign() },
        )
        // After each screen the test goes back and waits for the dashboard title, so the next
        // action starts from the dashboard again.
        for ((screen, open) in targets) {
            open()
            app.waitForText(screen)
            app.back()
            app.waitForText("Painel do anunciante")
        }
    }
}

/** Without a paid plan the metrics give way to the upsell, which leads to the plans. */
@RunWith(RobolectricTestRunner::class)
class AdvertiserDashboardUpsellTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    @Test
    fun freePlanShowsTheUpsellLeadingToThePlans() {
        // No order is paid for this company, so its dashboard shows the upsell in place of the
        // metrics.
        app.openDashboard("Pet Shop Amigo Fiel")
        app.waitForText("a partir do plano Impulsionado", substring = true)
        app.compose.onNodeWithText("Anúncios vistos").assertDoesNotExist()
        app.compose.onNodeWithText("Ver planos").performClick()
        app.waitForText("Gratuito — sem assinatura paga no momento")
    }
}

/** Verification by a code; a wrong code's error; the channel shown verified. */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    @Test
    fun phoneCodeVerifiesAfterAWrongOne() {
        app.openDashboard("Pet Shop Amigo Fiel")
        app.scrollClick("Verificar por Telefone")
        app.waitForText("Enviamos um código para 11912345678.")
        val code = app.backend.lastVerificationCode("co-pet", "phone")!!
        // Builds a wrong code of the same length that differs in every position: each digit
        // becomes 0, and a 0 becomes 1. Example: 104 becomes 010.
        val wrong = code.map { if (it == '0') '1' else '0' }.joinToString("")
        app.compose.onNode(hasSetTextAction()).performTextReplacement(wrong)
        app.compose.onNodeWithText("Confirmar").performClick()
        app.waitForText("Código incorreto ou expirado. Peça um novo código.")
        app.compose.onNode(hasSetTextAction()).performTextReplacement(code)
        app.compose.onNodeWithText("Confirmar").performClick()
        app.waitForText("Empresa verificada")
        app.compose.onNodeWithText("Verificado").assertExists()
        app.compose.onNodeWithText("Verificar por E-mail").assertExists()
        assertEquals(null, app.backend.lastVerificationCode("co-pet", "phone"))
    }
}
