/*
 * Edits a company from the advertiser dashboard as the rule's signed-in user. One test changes
 * every field and saves. It then checks each change on the public profile found through search and
 * in the backend's stored profile, and finally suspends, reactivates and deletes the company. The
 * other test checks the address step's refusals. Helpers scroll to a text before clicking or
 * replacing it, and openedUrl taps a node and returns the data of the intent that tap started.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.presentation.media.AdvertiserSteps.profile
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.HeldRequest
import com.bravelia.app.testing.back
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Edit the company, from its dashboard. */
@RunWith(RobolectricTestRunner::class)
class EditCompanyTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")
    private val c get() = app.compose

    private fun click(text: String) { app.scrollTo(text); c.onNodeWithText(text).performClick() }
    private fun replace(label: String, value: String) { app.scrollTo(label); c.onNodeWithText(label).performTextReplacement(value) }
    /**
     * Reads the oldest started intent not yet taken, so each call expects its tap to have started
     * one.
     */
    private fun openedUrl(matcher: SemanticsMatcher): String? {
        c.onNode(matcher).performScrollTo().performClick()
        return shadowOf(app.app).nextStartedActivity.dataString
    }

    @Test
    fun editSaveSeeOnProfileSuspendReactivateAndDelete() {
        app.openDashboard("Salão Bela Arte")
        c.onNodeWithText("Editar").performClick()
        app.waitForText("Editar empresa")

        // Suspending swaps in the reactivate button and reactivating brings the suspend one back,
        // leaving the company active for the edits.
        click("Suspender empresa temporariamente")
        click("Reativar empresa")
        app.scrollTo("Suspender empresa temporariamente")

        replace("Nome da empresa", "Salão Nova Arte")
        click("Escolher categoria")
        // The category is picked as a group, then one of its entries.
        app.waitForText("Beleza"); c.onNodeWithText("Beleza").performClick()
        app.waitForText("Barbearias"); c.onNodeWithText("Barbearias").performClick()
        click("Corrigir endereço")
        // The lookup fills city and district from the CEP; the street number is still typed in.
        c.onNodeWithText("CEP *").performTextInput("01310100")
        c.onNodeWithText("Buscar").performClick()
        app.waitForText("São Paulo/SP · Bela Vista")
        replace("Número *", "2000")
        replace("Telefone", "1144445555")
        replace("WhatsApp", "11999998888")
        replace("Instagram", "@novaarte")
        replace("Site", "novaarte.com.br")
        replace("Descrição", "Cortes modernos na Paulista.")
        app.scrollTo("Domingo")
        // The first toggle must be off before it is switched on.
        c.onAllNodes(isToggleable())[0].assertIsOff().performClick()
        click("Salvar alterações")
        app.waitForText("Painel do anunciante")

        // Each change on the company profile, found through the search.
        app.back()
        c.onNodeWithText("Início").performClick()
        c.onNodeWithText("Buscar empresas e serviços").performTextInput("Nova Arte")
        c.onNodeWithContentDescription("Buscar").performClick()
        app.waitForText("Salão Nova Arte")
        c.onNodeWithText("Salão Nova Arte").performClick()
        app.waitForText("Avenida Paulista, 2000 - Bela Vista")
        // The category is read from the backend's stored profile.
        assertEquals("cat-barbearias", app.backend.profile("co-salao").getJSONObject("company").getString("categoryId"))
        // The WhatsApp number typed as 11999998888 opens as wa.me/5511999998888, with the 55
        // prefix added.
        assertEquals("https://wa.me/5511999998888", openedUrl(hasText("WhatsApp")))
        assertEquals("tel:1144445555", openedUrl(hasText("Ligar")))
        assertEquals("https://novaarte.com.br", openedUrl(hasContentDescription("Site")))
        // Only the end is checked: the handle, typed with @, ends the started URL without it.
        assertEquals(true, openedUrl(hasContentDescription("Instagram"))!!.endsWith("novaarte"))
        app.scrollTo("Cortes modernos na Paulista.")
        app.scrollTo("08:00 - 18:00")

        // Delete after confirming: back home.
        app.back(); app.back()
        app.openDashboard("Salão Nova Arte")
        c.onNodeWithText("Editar").performClick()
        click("Excluir permanentemente")
        app.waitForText("Excluir empresa")
        c.onNodeWithText("Excluir").performClick()
        // Deleting returns to home, known by its city header.
        app.waitForText("São Paulo - SP")
    }

    /**
     * The address sub-flow's rules: a lookup is needed, and one still on its way when the CEP changes finds nothing for
     * the new CEP; a CEP outside the served cities and an unknown CEP are refused.
     */
    @Test
    fun addressNeedsAServedCepBeforeSaving() {
        app.openDashboard("Salão Bela Arte")
        c.onNodeWithText("Editar").performClick()
        click("Corrigir endereço")
        // Holds the backend's answer for this CEP, so the field can change while the lookup is
        // still waiting.
        val held = HeldRequest(app, "geo/cep/01310100")
        c.onNodeWithText("CEP *").performTextInput("01310100")
        c.onNodeWithText("Buscar").performClick()
        held.awaitArrival()
        // The answer is released only after the CEP changed, so it must not fill in the old CEP's
        // city and district.
        c.onNodeWithText("CEP *").performTextReplacement("11010-000")
        held.release()
        c.onNodeWithText("São Paulo/SP · Bela Vista").assertDoesNotExist()
        click("Salvar alterações")
        app.waitForText("Busque um CEP válido e informe o número antes de salvar.")
        c.onNodeWithText("OK").performClick()
        app.scrollTo("CEP *")
        // Looking up the new CEP finds a city the app does not serve.
        c.onNodeWithText("Buscar").performClick()
        app.waitForText("Esse CEP é de Santos/SP, que ainda não atendemos no BraveLia.")
        c.onNodeWithText("CEP *").performTextReplacement("99999999")
        c.onNodeWithText("Buscar").performClick()
        app.waitForText("CEP não encontrado. Confira e tente de novo.")
        // No lookup was accepted, so the number field never appears.
        c.onNodeWithText("Número *").assertDoesNotExist()
    }
}
