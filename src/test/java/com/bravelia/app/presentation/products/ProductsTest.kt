/*
 * A single Robolectric test walks Salão Bela Arte's catalogue from the dashboard. It covers the
 * usage counter, creating items with and without photos, a refused upload, the plan limit as both
 * an app notice and a server refusal, editing, toggling availability and deleting. Clicks and
 * typing go through the Compose rule, while assertions read the public profile from the backend,
 * so each check sees what the server stored. backend.onRequest is shared mutable state that makes
 * photo uploads fail until it is reset. The steps build on each other's counts, rising from 7/10
 * to the limit and falling back to 9/10.
 */
package com.bravelia.app.presentation.products

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.presentation.media.AdvertiserSteps.pick
import com.bravelia.app.presentation.media.AdvertiserSteps.profile
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import com.bravelia.stubs.backend.ApiError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue, from the dashboard. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    // Salão Bela Arte is on the free plan (10 items) with 2; five more leave room for three.
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test", before = { backend ->
        val joao = StandInApi(backend, "joao@bravelia.test")
        repeat(5) { joao.post("companies/co-salao/products", JSONObject().put("name", "Item $it").put("productType", "service")) }
    })
    private val c get() = app.compose

    /** The catalogue as the public profile gives it. */
    private fun products() = app.backend.profile("co-salao").getJSONArray("products")
        .let { p -> (0 until p.length()).map { p.getJSONObject(it) } }

    /**
     * Returns null when photoUrl is JSON null. first throws when no product has that name, which
     * fails the test at that point.
     */
    private fun photoOf(name: String): String? =
        products().first { it.getString("name") == name }.let { if (it.isNull("photoUrl")) null else it.getString("photoUrl") }

    /**
     * Opens a new product form and saves it. With a null photo the upload step is skipped. The
     * type is matched as selectable text, so that other text with the same words is not clicked.
     */
    private fun fillForm(type: String, name: String, price: String, unit: String, photo: String?) {
        c.onNodeWithContentDescription("Novo produto").performClick()
        app.waitForText("Toque para adicionar uma foto")
        if (photo != null) { c.onNodeWithText("Toque para adicionar uma foto").performClick(); app.pick(photo, 120) }
        c.onNode(hasText(type) and isSelectable()).performClick()
        c.onNodeWithText("Nome *").performTextInput(name)
        c.onNodeWithText("Preço (ex.: 29,90)").performTextInput(price)
        // The lower fields are scrolled into view before typing, because the save button and the
        // unit field sit further down the form.
        c.onNodeWithText("Unidade (ex.: 350ml, hora)").performScrollTo().performTextInput(unit)
        c.onNodeWithText("Salvar").performScrollTo().performClick()
    }

    @Test
    fun listCreateEditPhotoToggleDeleteAndLimit() {
        app.openDashboard("Salão Bela Arte")
        app.scrollTo("Meu catálogo")
        c.onNodeWithText("Meu catálogo").performClick()
        // 7 is the 2 seed items plus the 5 posted in the rule's before block.
        app.waitForText("7/10 utilizados")

        // A photo the server refuses: the product is kept without it, and the refusal is told.
        app.backend.onRequest = { if (it.startsWith("POST") && it.endsWith("/photo")) throw ApiError(503, "Envio de fotos indisponível.") }
        fillForm("Produto", "Sabonete", "9,90", "barra", "sabonete.png")
        app.waitForText("Envio de fotos indisponível.")
        c.onNodeWithText("OK").performClick()
        // The hook must be cleared before the next forms, or the Shampoo and Hidratação photos
        // would be refused as well.
        app.backend.onRequest = {}
        app.waitForText("8/10 utilizados")
        assertEquals(null, photoOf("Sabonete"))

        fillForm("Produto", "Shampoo", "39,90", "frasco", "shampoo.png")
        app.waitForText("9/10 utilizados")
        fillForm("Serviço", "Hidratação", "70", "sessão", "hidratacao.png")
        // Hidratação is the tenth item. It is saved, and reaching 10/10 shows the app's own limit
        // notice rather than an error.
        app.waitForText("Limite atingido. Desative um item ou mude de plano para cadastrar mais.")
        assertEquals(true, photoOf("Shampoo") != null && photoOf("Hidratação") != null)

        // Past the limit: the server's message.
        fillForm("Produto", "Condicionador", "30", "frasco", null)
        // The form still submits at 10/10. This message comes from the server's refusal and is
        // dismissed with OK before the sheet is closed.
        app.waitForText("Limite do seu plano atingido: até 10 itens no catálogo. Mude de plano para adicionar mais.")
        c.onNodeWithText("OK").performClick()
        c.onNodeWithContentDescription("Close sheet").performSemanticsAction(SemanticsActions.OnClick)

        // Edit: rename, change the photo, then remove it.
        app.scrollTo(hasText("Shampoo"))
        c.onNodeWithText("Shampoo").performClick()
        app.waitForText("Editar produto")
        // The old URL is kept so the wait below can tell when the replacement photo has reached
        // the server.
        val before = photoOf("Shampoo")
        c.onNodeWithText("Trocar").performScrollTo().performClick(); app.pick("novo.png", 130)
        // Polls the public profile for up to 10 s until Shampoo's photo URL differs from before.
        c.waitUntil(10_000) { photoOf("Shampoo") != before }
        app.waitForText("Remover")
        c.onNodeWithText("Remover").performScrollTo().performClick()
        app.waitForText("Toque para adicionar uma foto")
        c.onNodeWithText("Nome *").performTextReplacement("Shampoo neutro")
        c.onNodeWithText("Salvar").performScrollTo().performClick()
        app.scrollTo(hasText("Shampoo neutro"))
        // The removal of the photo is checked on the server only after the rename has been saved.
        assertEquals(null, photoOf("Shampoo neutro"))

        // Availability, then delete after confirming.
        app.scrollTo(hasText("Hidratação"))
        // The add button floats over the rows' ends: their controls are reached by their actions.
        c.onNode(isToggleable() and hasAnyAncestor(hasText("Hidratação"))).performSemanticsAction(SemanticsActions.OnClick)
        // Matching the row together with Suspenso as a substring confirms that the toggle took
        // effect before the delete.
        app.scrollTo(hasText("Hidratação") and hasText("Suspenso", substring = true))
        c.onNode(hasContentDescription("Excluir") and hasAnyAncestor(hasText("Hidratação"))).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Excluir \"Hidratação\"?")
        c.onNodeWithText("Excluir").performClick()
        app.scrollTo("9/10 utilizados")
        // The count is 9 because the 10 stored items lose the deleted Hidratação; Condicionador
        // was never stored.
        assertEquals(9, products().size)
        assertEquals(false, products().any { it.getString("name") == "Hidratação" })
    }
}
