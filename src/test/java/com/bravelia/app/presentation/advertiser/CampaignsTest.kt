package com.bravelia.app.presentation.advertiser

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private fun AppRule.next() = compose.onNodeWithText("Continuar").performClick()

/**
 * Matches only a node that both shows the label and accepts text, so a plain text with the same
 * words is not taken. Replacement overwrites any earlier value.
 */
private fun AppRule.field(label: String, value: String) =
    compose.onNode(hasText(label).and(hasSetTextAction())).performTextReplacement(value)

/**
 * Scrolls first so that options lower down in a step can still be clicked.
 */
private fun AppRule.tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

/**
 * Waits for the counter: step(4) waits for Etapa 4 de 10, so a step's fields are touched only once
 * it shows.
 */
private fun AppRule.step(n: Int) = waitForText("Etapa $n de 10")

/** A campaign through the ten steps, on the dashboard, and its checkout. */
@RunWith(RobolectricTestRunner::class)
class CreateCampaignTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    @Test
    fun tenStepsCreateADraftWhoseActivationOpensTheCheckout() {
        app.openDashboard("Pet Shop Amigo Fiel")
        app.newCampaign()
        app.waitForText("Qual o objetivo da campanha?")
        app.compose.onNodeWithText("Mais contatos").performClick(); app.next()
        app.step(2); app.compose.onNodeWithText("Busca").performClick(); app.next()
        app.step(3); app.waitForText("Pet shop"); app.tap("Pet shop")
        // Waiting for the Selecionada line confirms that the subcategory was taken before moving
        // on.
        app.waitForText("Banho e tosa"); app.tap("Banho e tosa"); app.waitForText("Selecionada: Banho e tosa"); app.next()
        app.step(4); app.waitForText("Cidade: São Paulo/SP"); app.field("Raio (km)", "5"); app.next()
        app.step(5); app.next(); app.step(6); app.next(); app.step(7); app.next()
        app.step(8)
        app.field("Título", "Banho com carinho")
        app.field("Descrição (opcional)", "Agende pelo WhatsApp.")
        app.next()
        // The budget is typed with a comma as decimal separator.
        app.step(9); app.field("Orçamento total (R$)", "25,50"); app.field("Duração (dias)", "7"); app.next()
        // The summary shows Início, Busca after only Busca was tapped in step 2, and the 5 km
        // radius entered in step 4.
        app.step(10); app.waitForText("Início, Busca"); app.waitForText("São Paulo/SP · 5 km")
        app.compose.onNodeWithText("Publicar campanha").performClick()

        app.waitForText("Painel do anunciante")
        app.scrollTo("Rascunho")
        app.compose.onNodeWithText("Mais contatos").assertExists()
        app.compose.onNodeWithText("Início, Busca").assertExists()
        app.scrollClick("Ativar")
        val checkout = app.startedActivity()
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        // The checkout is expected at the site root. The api/v1/ suffix is dropped from the base
        // address and checkout/ is added, so a base ending in api/v1/ becomes one ending in
        // checkout/.
        assertTrue(checkout.dataString!!.startsWith(app.backend.apiBaseUrl.removeSuffix("api/v1/") + "checkout/"))
    }
}

/** Pause, resume, duplicate, edit the placements of and delete a campaign (the seed draft, paid here). */
@RunWith(RobolectricTestRunner::class)
class ManageCampaignsTest {
    /**
     * Pays the campaign_boost order for camp-cafe, so the seed draft can be paused and resumed.
     */
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test", before = { backend ->
        backend.markOrderPaid(StandInApi(backend, "joao@bravelia.test").order("co-cafe", "campaign_boost", "camp-cafe"))
    })

    /**
     * Counts matching nodes right now, without waiting, so a duplicate or a deletion can be
     * checked against an exact number.
     */
    private fun count(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun pauseResumeDuplicateEditAndDelete() {
        app.openDashboard("Café Paulista")
        app.scrollClick("Pausar")
        app.waitForText("Pausada")
        app.scrollClick("Retomar")
        app.waitForText("Ativa")
        app.scrollClick("Duplicar")
        app.scrollTo("Rascunho") // the copy waits for its payment
        // The original and its copy each show the Mais visualizações objective.
        assertEquals(2, count("Mais visualizações"))
        app.scrollClick("Excluir")
        // Polled for up to 10 seconds rather than checked once, until only one campaign shows the
        // objective.
        app.compose.waitUntil(10_000) { count("Mais visualizações") == 1 }
        app.scrollTo("Duplicar")
        // Picks the Editar beside Duplicar and fires its click action directly, which still works
        // if the floating button covers it.
        app.compose.onNode(hasText("Editar").and(hasAnySibling(hasText("Duplicar")))).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Posicionamentos")
        app.compose.onNodeWithText("Mapa").performClick()
        app.compose.onNodeWithText("Feed").performClick()
        app.compose.onNodeWithText("Salvar").performClick()
        app.waitForText("Início, Feed, Busca")
    }
}

/** The wizard's own checks per step. */
@RunWith(RobolectricTestRunner::class)
class CreateCampaignChecksTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    /**
     * Presses Continuar, expecting the step to refuse, then waits for the message and taps OK to
     * dismiss it. The wizard stays on the same step.
     */
    private fun refused(message: String) {
        app.next()
        app.waitForText(message)
        app.compose.onNodeWithText("OK").performClick()
    }

    @Test
    fun stepsRefuseMissingPlacementsTitleBudgetAndDuration() {
        app.openDashboard("Pet Shop Amigo Fiel")
        app.newCampaign()
        app.waitForText("Qual o objetivo da campanha?"); app.next()
        // Início starts selected, so tapping it leaves no placement; tapping it again after the
        // refusal restores it.
        app.step(2); app.tap("Início"); refused("Escolha ao menos um posicionamento.")
        app.tap("Início"); app.next()
        // Steps 3 to 7 pass with their defaults.
        for (n in 3..7) { app.step(n); app.next() }
        app.step(8); refused("Dê um título ao seu anúncio.")
        app.field("Título", "Banho"); app.next()
        // A budget of 0 is refused. A budget of 5 is then accepted once the duration is valid.
        app.step(9); app.field("Orçamento total (R$)", "0"); refused("Informe um orçamento válido.")
        app.field("Orçamento total (R$)", "5"); app.field("Duração (dias)", "0"); refused("Informe uma duração válida em dias.")
        app.field("Duração (dias)", "7"); app.next()
        app.step(10)
    }
}
