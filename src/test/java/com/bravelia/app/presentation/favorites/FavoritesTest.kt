/*
 * Builds favourites in two ways and then checks the Favoritos list. One comes from the heart on a
 * home card and one from the heart on a company profile. The list must show both, the latest
 * first, and opening one must record a view. Each step waits on visible text or on a backend event
 * before moving on, so a favourite is stored before the test navigates away. The empty state seen
 * first shows that the user starts with no favourites.
 */
package com.bravelia.app.presentation.favorites

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.presentation.home.await
import com.bravelia.app.presentation.home.awaitThat
import com.bravelia.app.presentation.home.awaitGone
import com.bravelia.app.presentation.home.tapHeartOf
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.back
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites from home and from a company profile, each opening its company. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    /**
     * Vertical position in root coordinates of the one node showing the text; a smaller value
     * means higher on screen.
     */
    private fun y(text: String) = app.compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun listsTheFavouritesEachOpeningItsCompany() {
        app.await("Alimentação")
        app.compose.onNodeWithText("Favoritos").performClick()
        // This empty state on the first visit means both favourites below are new.
        app.await("Você ainda não tem favoritos")
        app.compose.onNodeWithContentDescription("Voltar").performClick()
        app.await("Alimentação")

        app.tapHeartOf("Café Paulista")
        // The backend must record the favourite before the test leaves home.
        app.awaitThat { "favorite_company" to "co-cafe" in app.backend.events() }
        app.scrollTo("Pet Shop Amigo Fiel")
        // onFirst, because the name can appear on more than one home card.
        app.compose.onAllNodesWithText("Pet Shop Amigo Fiel").onFirst().performClick()
        app.await("Ligar")
        // The heart is found as a clickable node beside the company name, since it carries no text
        // of its own.
        app.compose.onNode(hasClickAction() and hasAnySibling(hasText("Pet Shop Amigo Fiel"))).performClick() // the profile's heart
        app.awaitThat { "favorite_company" to "co-pet" in app.backend.events() }
        app.back()

        // "Ligar" belongs to the profile, so once it is gone the app is back on home.
        app.awaitGone("Ligar")
        app.compose.onNodeWithText("Favoritos").performClick()
        app.await("Café Paulista")
        app.await("Pet Shop Amigo Fiel")
        assertTrue(y("Pet Shop Amigo Fiel") < y("Café Paulista")) // the latest first
        app.compose.onNodeWithText("Café Paulista").performClick()
        // Opening a favourite counts as a view of that company.
        app.awaitThat { "view_company" to "co-cafe" in app.backend.events() }
        app.back()
        app.await("Pet Shop Amigo Fiel")
        app.compose.onNodeWithContentDescription("Voltar").performClick()
        // No "Voltar" node left means the app is on a screen without a back arrow.
        app.awaitThat { app.compose.onAllNodesWithContentDescription("Voltar").fetchSemanticsNodes().isEmpty() }
        app.scrollTo("São Paulo - SP")
    }
}
