/*
 * My Ads tests. João has four companies: he sees all of them, opens one's dashboard, and starts
 * the company wizard with "Criar". Maria has none: she gets the empty state, whose button starts
 * the same wizard. The wizard is recognised by its first question.
 */
package com.bravelia.app.presentation.myads

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.back
import com.bravelia.app.testing.openMyAds
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My ads lists the user's companies; one opens its dashboard, "Criar" the company wizard. */
@RunWith(RobolectricTestRunner::class)
class MyAdsTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")

    @Test
    fun listsTheCompaniesOpensADashboardAndTheWizard() {
        app.openMyAds()
        app.waitForText("Café Paulista")
        // Once the first name shows, the other three seeded companies must be listed too.
        for (name in listOf("Pet Shop Amigo Fiel", "Salão Bela Arte", "Restaurante Sabor da Casa")) {
            app.compose.onNodeWithText(name).assertExists()
        }
        app.compose.onNodeWithText("Café Paulista").performClick()
        app.waitForText("Painel do anunciante")
        // Going back from the dashboard returns to the list, where "Criar" is shown again.
        app.back()
        app.waitForText("Criar")
        app.compose.onNodeWithText("Criar").performClick()
        app.waitForText("Qual o nome da sua empresa?")
    }
}

/** A user without companies gets the empty state, whose button also starts the wizard. */
@RunWith(RobolectricTestRunner::class)
class MyAdsEmptyTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    @Test
    fun noCompanyShowsTheEmptyStateLeadingToTheWizard() {
        app.openMyAds()
        app.waitForText("Você ainda não anunciou nenhuma empresa.")
        app.compose.onNodeWithText("Criar anúncio").performClick()
        app.waitForText("Qual o nome da sua empresa?")
    }
}
