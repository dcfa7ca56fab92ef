/*
 * Home screen tests, one class per setup, each with its own AppRule for city, user, location and a
 * before step. They cover the sections and the map banner, a failed load with retry, the heart
 * toggling a favourite, and the bell badge and avatar. They also check that the heart, bell and
 * avatar send a logged-out user to login. Results are checked through visible text, through the
 * (event, id) pairs in app.backend.events(), and through StandInApi reads of the stub backend.
 */
package com.bravelia.app.presentation.home

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.back
import com.bravelia.app.testing.grantLocation
import com.bravelia.app.testing.scrollTo
import com.bravelia.stubs.backend.StubBackend
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The active city's sections, categories and map banner; a promotion's card shows its discount, rounded. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    /**
     * Both a device position and a before step that grants location are set for this run.
     */
    @get:Rule val app = AppRule(city = "São Paulo", location = "-23.5505,-46.6333", before = { grantLocation() })

    @Test
    fun showsTheCitySectionsCategoriesAndMapBanner() {
        app.await("São Paulo - SP")
        app.await("Alimentação")
        app.compose.onNodeWithText("Todos").assertExists()
        // Each section is scrolled into view in turn, from the top of home downwards.
        for (section in listOf("Explorar no mapa", "Café Paulista", "Promoções", "Combo da manhã")) app.scrollTo(section)
        // Both texts must be on one node; R$ 15,00 down to R$ 12,00 is 3,00 off, 3/15 = 20%.
        app.compose.onNode(hasText("Combo da manhã") and hasText("20% OFF")).assertExists() // R$ 15,00 for R$ 12,00
        for (section in listOf("Recomendados", "Perto de você", "Mais bem avaliadas", "Novos negócios")) app.scrollTo(section)
        app.compose.onNodeWithText("Em alta").assertDoesNotExist() // no company was viewed this week
    }
}

/** A failed load shows retry; retry reloads once the backend answers again. */
@RunWith(RobolectricTestRunner::class)
class HomeRetryTest {
    /**
     * The before step stops the stub backend, so the app's first load fails.
     */
    @get:Rule val app = AppRule(city = "São Paulo", before = { it.stop() })

    @Test
    fun failedLoadShowsRetryThatReloads() {
        app.await("Não foi possível carregar.")
        // A new stub starts on the port the app already calls, so retry reaches it with no other
        // change.
        val revived = StubBackend.start(app.backend.port)
        try {
            app.compose.onNodeWithText("Tentar novamente").performClick()
            app.await("Alimentação")
            app.compose.onNodeWithText("Não foi possível carregar.").assertDoesNotExist()
        } finally {
            // Stopped in finally so the revived server is shut down even when an assertion fails.
            revived.stop()
        }
    }
}

/** The heart on a home card toggles the favourite when logged in. */
@RunWith(RobolectricTestRunner::class)
class HomeFavoriteTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    /**
     * Reads maria's favourites from the backend as a list of names, in the order the server
     * returns them.
     */
    private fun favourites(): List<String> {
        val list = JSONArray(StandInApi(app.backend, "maria@bravelia.test").get("discovery/favorites"))
        return (0 until list.length()).map { list.getJSONObject(it).getString("name") }
    }

    @Test
    fun heartTogglesTheFavourite() {
        app.await("Alimentação")
        app.tapHeartOf("Café Paulista")
        app.awaitThat { favourites() == listOf("Café Paulista") }
        app.awaitThat { "favorite_company" to "co-cafe" in app.backend.events() }
        // A second tap on the same heart removes the favourite, so the list is empty again.
        app.tapHeartOf("Café Paulista")
        app.awaitThat { favourites().isEmpty() }
    }
}

/** The bell shows the unread count and opens notifications; the avatar opens profile. */
@RunWith(RobolectricTestRunner::class)
class HomeBellAndAvatarTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    @Test
    fun bellShowsUnreadAndOpensNotificationsAvatarOpensProfile() {
        app.await("Alimentação")
        // The unread count shows as text on the bell's node, so content description and text "2"
        // must match together.
        app.compose.waitUntil(60_000) {
            app.compose.onAllNodes(hasContentDescription("Notificações") and hasText("2")).fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.onNodeWithContentDescription("Notificações").performClick()
        app.await("Nova avaliação")
        app.compose.onNodeWithContentDescription("Voltar").performClick()
        app.await("Alimentação")
        // Excluding nodes with the text "Perfil" leaves the avatar rather than the bottom bar's
        // Perfil tab.
        app.compose.onNode(hasContentDescription("Perfil") and !hasText("Perfil")).performClick()
        app.await("Sair da conta")
    }
}

/** Logged out, the heart, the bell and the avatar all lead to login. */
@RunWith(RobolectricTestRunner::class)
class HomeLoggedOutTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    /**
     * Each action must reach login, known by "Esqueci minha senha"; going back returns home so the
     * next call starts there.
     */
    private fun leadsToLogin(action: () -> Unit) {
        app.await("Alimentação")
        action()
        app.await("Esqueci minha senha")
        app.back()
    }

    @Test
    fun heartBellAndAvatarAskForLogin() {
        leadsToLogin { app.compose.onNodeWithContentDescription("Notificações").performClick() }
        leadsToLogin { app.compose.onNode(hasContentDescription("Perfil") and !hasText("Perfil")).performClick() }
        leadsToLogin { app.tapHeartOf("Café Paulista") }
        // A logged-out heart tap must not send any favorite_company event.
        assertTrue(app.backend.events().none { it.first == "favorite_company" })
    }
}
