/*
 * Robolectric tests drive the company-creation wizard step by step: name, category, CEP address,
 * photo, contact, description, hours, then publishing. Extension helpers on AppRule wrap the
 * waiting each step needs, so every click or typing first waits for its node. published reads the
 * resulting company back through StandInApi's search and company endpoints. WizardPublishTest
 * follows a full run to the dashboard, then checks home, search and my ads. The other two tests
 * cover going back, CEP failures, a step that cannot save once the backend is stopped, and a photo
 * that is refused. Photos are handed in through PickerStandIn.pick on the activity after the
 * picker is opened.
 */
package com.bravelia.app.presentation.wizard

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.scrollTo
import com.bravelia.stubs.picker.PickerStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private fun AppRule.click(text: String) {
    waitForText(text)
    // When several nodes share the text, the first one is used.
    val node = compose.onAllNodesWithText(text)[0]
    // performScrollTo fails outside a scrolling container. runCatching drops that failure, so the
    // click below still runs.
    runCatching { node.performScrollTo() } // only the steps in a scrolling column
    node.performClick()
}

private fun AppRule.type(label: String, text: String) {
    val field = hasSetTextAction() and hasText(label)
    // Waits up to 30 s for an editable node whose text matches the label, then types into that
    // single match. onNode fails if more than one field matches.
    compose.waitUntil(30_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
    compose.onNode(field).performTextInput(text)
}

/**
 * Clicks the toolbar's Voltar. WizardPublishTest uses the system back through the dispatcher
 * instead.
 */
private fun AppRule.back() = compose.onNodeWithContentDescription("Voltar").performClick()

/**
 * Returns once no node shows the text, and fails after 10 s.
 */
private fun AppRule.gone(text: String) = compose.waitUntil(10_000) {
    compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
}

/** Name and category (Automotivo › Oficinas mecânicas) of a wizard already open. */
private fun AppRule.nameAndCategory(name: String) {
    // Leaves the wizard on the address step, which is where lookUp expects to be.
    waitForText("Qual o nome da sua empresa?")
    compose.onNode(hasSetTextAction()).performTextInput(name)
    click("Continuar")
    click("Automotivo")
    click("Oficinas mecânicas")
    waitForText("Onde fica sua empresa?")
}

/**
 * Types the CEP and starts the lookup. The caller waits for the outcome itself, whether that is an
 * address, an error or an unserved city.
 */
private fun AppRule.lookUp(cep: String) {
    type("CEP", cep)
    click("Buscar CEP")
}

/** The stand-in's public view of the one published company whose name matches [query] in São Paulo. */
private fun AppRule.published(query: String): JSONObject {
    val api = StandInApi(backend)
    val hit = JSONObject(api.get("discovery/search?cityId=sao-paulo&q=$query")).getJSONArray("items")
    // Exactly one search hit is required before its id is used to fetch the full company view.
    assertEquals(1, hit.length())
    return JSONObject(api.get("discovery/companies/" + hit.getJSONObject(0).getString("id")))
}

/** From the centre button to the published company's dashboard, my ads, home and search. */
@RunWith(RobolectricTestRunner::class)
class WizardPublishTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    @Test
    fun wizardPublishesTheCompanyAndOpensItsDashboard() {
        app.waitForText("São Paulo - SP")
        app.compose.onNodeWithContentDescription("Anunciar").performClick()
        app.waitForText("Qual o nome da sua empresa?")
        app.compose.onNode(hasSetTextAction()).performTextInput("Doceria Aurora")
        app.click("Continuar")
        app.click("Alimentação")
        app.click("Padarias")
        app.waitForText("Onde fica sua empresa?")
        app.lookUp("01310100")
        app.waitForText("São Paulo/SP · Bela Vista")
        app.waitForText("Avenida Paulista") // the street comes from the CEP
        app.type("Número", "200")
        app.type("Complemento", "Loja 3")
        app.click("Continuar")
        app.click("Toque para escolher uma foto")
        // A non-empty 64-byte payload is delivered. Trocar foto appearing next shows that the
        // photo was accepted.
        PickerStandIn.pick(app.compose.activity, "fachada.png", ByteArray(64) { it.toByte() })
        app.waitForText("Trocar foto")
        app.click("Continuar")
        app.waitForText("Contato")
        app.type("Telefone", "11987650000")
        app.type("Instagram", "@doceriaaurora")
        app.click("Continuar")
        app.waitForText("Fale sobre sua empresa")
        app.compose.onNode(hasSetTextAction()).performTextInput("Bolos e doces finos.")
        app.click("Continuar")
        app.waitForText("Horário de funcionamento")
        // The hours step is continued without changes.
        app.click("Continuar")
        app.click("Publicar")
        app.click("Ver meu negócio")
        app.waitForText("Verifique sua empresa") // the dashboard of the new company, loaded
        val profile = app.published("Doceria")
        val company = profile.getJSONObject("company")
        assertEquals("@doceriaaurora", company.getString("instagram"))
        assertEquals("11987650000", company.getString("phone"))
        // The address joins the street from the CEP lookup with the number, the complement and the
        // district typed earlier.
        assertEquals("Avenida Paulista, 200 - Loja 3 - Bela Vista", company.getString("address"))
        assertEquals(1, profile.getJSONArray("gallery").length())
        // Back leads home, where the new company is among the city's new businesses.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForText("São Paulo - SP")
        app.scrollTo("Novos negócios")
        app.waitForText("Doceria Aurora")
        // Scrolls the first scrollable container back to index 0, so the search field can be
        // reached after scrolling down to Novos negócios.
        app.compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToIndex(0)
        app.type("Buscar empresas e serviços", "Doceria")
        app.compose.onNodeWithContentDescription("Buscar").performClick()
        // Home's city title disappearing shows that search has replaced home.
        app.gone("São Paulo - SP")
        app.waitForText("Doceria Aurora")
        // Back returns from search to home, where the Meus Anúncios tab lists the new company.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.click("Meus Anúncios")
        app.waitForText("Doceria Aurora")
    }
}

/** Back goes one step back; an unknown CEP and a failed step show their errors. */
@RunWith(RobolectricTestRunner::class)
class WizardBackAndErrorsTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    @Test
    fun backReturnsOneStepAndErrorsKeepTheStep() {
        app.click("Meus Anúncios")
        app.click("Criar")
        app.nameAndCategory("Oficina Boa")
        // Back from the address step returns to the category step, which still shows the chosen
        // group's categories.
        app.back()
        app.click("Oficinas mecânicas") // the category step again, with the chosen group
        app.lookUp("99999999")
        app.waitForText("CEP não encontrado. Confira e tente de novo.")
        // Clears the unknown CEP so the next lookUp types into an empty field.
        app.compose.onNode(hasSetTextAction() and hasText("CEP")).performTextClearance()
        app.lookUp("01001000")
        app.waitForText("Praça da Sé")
        app.type("Número", "10")
        app.click("Continuar")
        // Skips the photo step, then continues the contact step without any data.
        app.click("Pular por enquanto")
        app.click("Continuar")
        app.waitForText("Fale sobre sua empresa")
        app.compose.onNode(hasSetTextAction()).performTextInput("Mecânica geral.")
        app.click("Continuar")
        app.waitForText("Horário de funcionamento")
        app.backend.stop() // the hours cannot be saved: the step shows it and stays
        app.click("Continuar")
        app.waitForText("Não foi possível salvar. Tente novamente.")
        // The wizard is still on the hours step, and the publish step was never reached.
        app.compose.onNodeWithText("Horário de funcionamento").assertExists()
        app.compose.onNodeWithText("Publicar").assertDoesNotExist()
    }
}

/** Back on the first step leaves; a CEP of a city not served stops there; a refused photo can be skipped. */
@RunWith(RobolectricTestRunner::class)
class WizardBranchesTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    @Test
    fun firstStepBackLeavesUnservedCepStopsAndRefusedPhotoIsSkippable() {
        app.click("Meus Anúncios")
        app.click("Criar")
        app.waitForText("Qual o nome da sua empresa?")
        // Back on the first step closes the wizard and returns to my ads.
        app.back()
        app.click("Criar anúncio") // my ads again, still empty
        app.nameAndCategory("Oficina do Porto")
        app.lookUp("11010000")
        app.waitForText("Esse CEP é de Santos/SP, que ainda não atendemos no BraveLia.")
        // For a city that is not served, no address fields appear, so the step cannot go on.
        app.compose.onNodeWithText("Número").assertDoesNotExist()
        app.compose.onNode(hasSetTextAction() and hasText("CEP")).performTextClearance()
        app.lookUp("05422000")
        app.type("Número", "7")
        app.click("Continuar")
        app.click("Toque para escolher uma foto")
        // An empty payload makes the upload fail. The wizard reports the failure and lets the step
        // be skipped.
        PickerStandIn.pick(app.compose.activity, "vazia.png", ByteArray(0))
        app.waitForText("Não foi possível enviar a foto. Você pode adicionar depois, no painel da empresa.")
        app.click("Pular por enquanto")
        app.waitForText("Contato")
    }
}
