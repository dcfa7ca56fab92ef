package com.bravelia.app.presentation.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.presentation.home.await
import com.bravelia.app.presentation.home.awaitThat
import com.bravelia.app.presentation.home.awaitGone
import com.bravelia.app.presentation.home.publishShops
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.HeldRequest
import com.bravelia.app.testing.grantLocation
import com.bravelia.app.testing.scrollTo
import com.bravelia.stubs.backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's search box and category tiles open search; clearing the category; opening a company. */
@RunWith(RobolectricTestRunner::class)
class SearchFromHomeTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun searchBoxAndCategoryTileOpenSearch() {
        app.await("Alimentação")
        // onNode needs exactly one match, so home's search box must be the only text field on
        // screen.
        app.compose.onNode(hasSetTextAction()).performTextInput("pet")
        app.compose.onNodeWithContentDescription("Buscar").performClick()
        // "Relevância" is a sort option, so seeing it means the search screen has opened.
        app.await("Relevância")
        app.await("Pet Shop Amigo Fiel")
        // The query "pet" has to leave out companies that don't match it, not just list them
        // lower.
        app.awaitGone("Café Paulista")

        app.compose.onNodeWithContentDescription("Voltar").performClick()
        app.await("Alimentação")
        app.compose.onNodeWithText("Alimentação").performClick()
        app.await("Restaurante Sabor da Casa")
        // The category tile limits the results to that category: the café is in, the pet shop is
        // out.
        app.compose.onNodeWithText("Café Paulista").assertExists()
        app.compose.onNodeWithText("Pet Shop Amigo Fiel").assertDoesNotExist()

        app.compose.onNodeWithText("Alimentação").performClick() // the category chip clears it
        app.await("Pet Shop Amigo Fiel")
        app.awaitGone("Alimentação")
        app.compose.onNodeWithText("Pet Shop Amigo Fiel").performClick()
        // `to` binds tighter than `in`, so this checks for the pair ("view_company", "co-pet").
        // The event is polled because it can reach the backend after the tap.
        app.awaitThat { "view_company" to "co-pet" in app.backend.events() }
        app.await("Ligar")
    }
}

/** Each sort option orders the results its way (position at Praça da Sé). */
@RunWith(RobolectricTestRunner::class)
class SearchSortTest {
    /**
     * The position is set before MainActivity launches, and so is the permission granted in
     * before.
     */
    @get:Rule val app = AppRule(city = "São Paulo", location = "-23.5505,-46.6333", before = { grantLocation() })

    private val names = listOf("Café Paulista", "Pet Shop Amigo Fiel", "Restaurante Sabor da Casa", "Salão Bela Arte")

    /**
     * Only names shown on screen count, ordered top to bottom, so a list that is still loading
     * never equals a full expected order.
     */
    private fun order() = names.filter { app.compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        .sortedBy { app.compose.onNodeWithText(it).fetchSemanticsNode().positionInRoot.y }

    @Test
    fun sortOptionsOrderTheResults() {
        app.await("Alimentação")
        app.compose.onNodeWithText("Todos").performClick()
        val byRating = names
        // Relevância first, the default: with no query every company matches alike, then by rating.
        // Each option after it orders unlike the one before, so no earlier answer can pass for its own.
        app.compose.waitUntil(60_000) { order() == byRating }
        val orders = linkedMapOf(
            "Distância" to listOf("Salão Bela Arte", "Café Paulista", "Restaurante Sabor da Casa", "Pet Shop Amigo Fiel"),
            "Recentes" to listOf("Restaurante Sabor da Casa", "Salão Bela Arte", "Pet Shop Amigo Fiel", "Café Paulista"),
            "Avaliação" to byRating,
        )
        for ((label, expected) in orders) {
            app.compose.onNodeWithText(label).performClick()
            app.compose.waitUntil(60_000) { order() == expected }
        }

        // A sort still on its way when another is chosen never replaces the newer one's answer.
        val held = HeldRequest(app, "sort=distance")
        app.compose.onNodeWithText("Distância").performClick()
        held.awaitArrival()
        app.compose.onNodeWithText("Recentes").performClick()
        app.compose.waitUntil(60_000) { order() == orders["Recentes"] }
        held.release()
        // release has already waited and idled, so a late Distância answer would have replaced the
        // list by now.
        assertEquals(orders["Recentes"], order())
    }
}

/**
 * More than a page of results: the next page loads on demand, once for two quick taps, and a new search
 * drops a page still on its way; "open now" leaves out shops without hours.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPagingAndOpenNowTest {
    /**
     * 22 shops make one full page of 20 and a second page of 2. That is why "Loja 21" is the first
     * item of the next page.
     */
    @get:Rule val app = AppRule(city = "São Paulo", before = { it.publishShops(22) })

    @Test
    fun nextPageLoadsAndOpenNowFilters() {
        app.await("Alimentação")
        app.compose.onNode(hasSetTextAction()).performTextInput("loja")
        app.compose.onNodeWithContentDescription("Buscar").performClick()
        app.await("Loja 01")
        app.scrollTo("Carregar mais")
        app.compose.onNodeWithText("Loja 20").assertExists()
        app.compose.onNodeWithText("Loja 21").assertDoesNotExist()
        // Two taps before the page lands ask for it once.
        val twice = HeldRequest(app, "cursor=")
        // The OnClick action is called directly so that both taps run in one UI-thread pass,
        // before any recomposition. Two performClick calls would idle in between.
        val loadMore = app.compose.onNodeWithText("Carregar mais").fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
        app.compose.runOnUiThread { loadMore(); loadMore() }
        twice.awaitArrival()
        twice.release()
        // matched counts every request containing "cursor=", so 1 means the second tap sent
        // nothing.
        assertEquals(1, twice.matched.get())
        app.await("Loja 21")
        app.scrollTo("Loja 22")
        // After 22 of 22 there is nothing more to load, so the button goes.
        app.compose.onNodeWithText("Carregar mais").assertDoesNotExist()

        app.compose.onNodeWithText("Aberto agora").performClick()
        // None of the "loja" shops has hours, so "open now" leaves none of them.
        app.await("Nenhum resultado encontrado.")
        app.compose.onNodeWithText("Aberto agora").performClick()
        app.await("Loja 01")

        // A page still on its way when a new search starts never lands on the new results.
        val held = HeldRequest(app, "cursor=")
        app.scrollTo("Carregar mais")
        app.compose.onNodeWithText("Carregar mais").performClick()
        held.awaitArrival()
        app.compose.onNode(hasSetTextAction()).performTextReplacement("pet")
        app.await("Pet Shop Amigo Fiel")
        held.release()
        app.compose.onNodeWithText("Loja 21").assertDoesNotExist()
    }
}

/** A failed search shows retry, and retry searches again. */
@RunWith(RobolectricTestRunner::class)
class SearchRetryTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun failedSearchShowsRetryThatSearchesAgain() {
        app.await("Alimentação")
        // The revived backend takes the old port because the app's API address still points at it.
        val port = app.backend.port
        app.backend.stop()
        app.compose.onNodeWithText("Alimentação").performClick()
        app.await("Não foi possível buscar.")
        val revived = StubBackend.start(port)
        try {
            app.compose.onNodeWithText("Tentar novamente").performClick()
            app.await("Café Paulista")
        } finally {
            // The rule only stops its own backend, so the revived one is stopped here.
            revived.stop()
        }
    }
}
