/*
 * Start-up and navigation tests, each class with its own AppRule. With no city chosen the app
 * opens on onboarding and reports app_open; with a city it opens on home. Logged out, every bottom
 * bar tab and the centre button lead to login. Logged in, they open their screens and the wizard.
 * When the backend reports a newer version, a blocking screen sends the user to the download URL.
 */
package com.bravelia.app.presentation.navigation

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.back
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Where the app starts, the bottom bar, the update gate. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    @get:Rule val app = AppRule()

    @Test
    fun firstStartLandsOnOnboardingAndReportsTheOpening() {
        app.waitForText("Onde você está?")
        // app_open must reach the backend within ten seconds.
        app.compose.waitUntil(10_000) { app.backend.events().any { it.first == "app_open" } }
    }
}

@RunWith(RobolectricTestRunner::class)
class ChosenCityStartTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun startWithAChosenCityLandsOnHome() {
        app.waitForText("São Paulo - SP")
        app.compose.onNodeWithText("Onde você está?").assertDoesNotExist()
    }
}

@RunWith(RobolectricTestRunner::class)
class BottomBarLoggedOutTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun tabsAndCentreButtonAskForLogin() {
        app.waitForText("São Paulo - SP")
        // Each tab must lead to login, and going back must show home before the next tab is tried.
        for (tab in listOf("Meus Anúncios", "Favoritos", "Perfil")) {
            app.compose.onNodeWithText(tab).performClick()
            app.waitForText("Esqueci minha senha")
            app.back()
            app.waitForText("São Paulo - SP")
        }
        app.compose.onNodeWithContentDescription("Anunciar").performClick()
        app.waitForText("Esqueci minha senha")
    }
}

@RunWith(RobolectricTestRunner::class)
class BottomBarLoggedInTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    /** On a tab's own screen its label shows twice: in the bar and as the title. */
    private fun waitForTab(label: String) = app.compose.waitUntil(10_000) {
        // Two matches means the tab's own screen is open, not just the bar.
        app.compose.onAllNodesWithText(label).fetchSemanticsNodes().size == 2
    }

    @Test
    fun tabsOpenTheirScreensAndCentreButtonTheWizard() {
        app.waitForText("São Paulo - SP")
        app.compose.onNodeWithText("Meus Anúncios").performClick()
        waitForTab("Meus Anúncios")
        // [0] takes the first match, so the tap works even when the label appears more than once.
        app.compose.onAllNodesWithText("Favoritos")[0].performClick()
        waitForTab("Favoritos")
        app.compose.onAllNodesWithText("Perfil")[0].performClick()
        app.waitForText("Sair da conta")
        app.compose.onNodeWithText("Início").performClick()
        app.waitForText("São Paulo - SP")
        app.compose.onNodeWithContentDescription("Anunciar").performClick()
        app.waitForText("Qual o nome da sua empresa?")
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateGateNewerTest {
    /**
     * The backend reports version code 3, which must be newer than the installed app's for the
     * gate to show.
     */
    @get:Rule val app = AppRule(before = { it.latestVersionCode = 3 })

    @Test
    fun newerVersionBlocksWithADownloadButton() {
        app.waitForText("Atualização obrigatória")
        app.compose.onNodeWithText("Baixar atualização").performClick()
        // Fetches the version answer straight from the backend to learn which URL the button
        // should open.
        val url = OkHttpClient().newCall(Request.Builder().url(app.backend.versionUrl).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("url") }
        // The download button must start an ACTION_VIEW intent for exactly that URL.
        val started = shadowOf(app.compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
    }
}
