/*
 * Robolectric UI tests drive the city onboarding through the Compose rule, then check both the
 * screen reached and the city that AppRule stores. Each class builds its own AppRule with a
 * different start: a location with permission granted, no location at all, permission without a
 * fix, or a city already chosen. The shared chooseByHand helper does the manual state-then-city
 * picks that several paths end in. Each test finishes by waiting for home's text for the chosen
 * city.
 */
package com.bravelia.app.presentation.onboarding

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.grantLocation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picks state São Paulo, then [city], on the manual selection. */
private fun AppRule.chooseByHand(city: String) {
    // The wait on Campinas is what lets the city click run once the city list is shown, whichever
    // [city] is passed.
    waitForText("São Paulo")
    compose.onNodeWithText("São Paulo").performClick()
    waitForText("Campinas")
    compose.onNodeWithText(city).performClick()
}

/** The city is detected from the position, confirmed, stored; home opens for it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingByLocationTest {
    /**
     * This uses the same coordinates as OnboardingChooseAnotherTest. Location permission is
     * granted in before, so the detected-city prompt is what the test first waits for.
     */
    @get:Rule val app = AppRule(location = "-23.5505,-46.6333", before = { grantLocation() })

    @Test
    fun detectedCityIsConfirmedAndHomeOpens() {
        app.waitForText("Você está em São Paulo - SP?")
        app.compose.onNodeWithText("Confirmar cidade").performClick()
        app.waitForText("São Paulo - SP")
        assertEquals("São Paulo", app.storedCity()?.cityName)
        assertEquals("SP", app.storedCity()?.stateUf)
    }
}

/** Skipped permission, then state, city; home opens for it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingManualTest {
    @get:Rule val app = AppRule()

    @Test
    fun skipThenStateAndCityOpensHome() {
        app.waitForText("Pular")
        app.compose.onNodeWithText("Pular").performClick()
        app.chooseByHand("São Paulo")
        app.waitForText("São Paulo - SP")
        assertEquals("São Paulo", app.storedCity()?.cityName)
    }
}

/** Without a fix, or after "choose another city", the manual selection follows. */
@RunWith(RobolectricTestRunner::class)
class OnboardingNoFixTest {
    /**
     * Permission is granted but no location is given, so the test goes straight to the state list
     * without pressing Pular.
     */
    @get:Rule val app = AppRule(before = { grantLocation() })

    @Test
    fun noFixFallsBackToManualSelection() {
        app.chooseByHand("Campinas")
        app.waitForText("Ainda não há negócios na sua cidade.")
        assertEquals("Campinas", app.storedCity()?.cityName)
    }
}

/**
 * Declining the detected city with Escolher outra cidade leads to the same manual picks. Campinas
 * then lands on home's empty-city message.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingChooseAnotherTest {
    @get:Rule val app = AppRule(location = "-23.5505,-46.6333", before = { grantLocation() })

    @Test
    fun chooseAnotherCityOpensManualSelection() {
        app.waitForText("Escolher outra cidade")
        app.compose.onNodeWithText("Escolher outra cidade").performClick()
        app.chooseByHand("Campinas")
        app.waitForText("Ainda não há negócios na sua cidade.")
    }
}

/** Home's city change leads here, and home then shows the new city. */
@RunWith(RobolectricTestRunner::class)
class HomeCityChangeTest {
    @get:Rule val app = AppRule(city = "Campinas")

    @Test
    fun changeCityFromHomeShowsTheNewCity() {
        app.waitForText("Ainda não há negócios na sua cidade.")
        // Index 0 is used because onAllNodesWithText allows several nodes on home to carry Trocar
        // cidade.
        app.compose.onAllNodesWithText("Trocar cidade")[0].performClick()
        app.waitForText("Pular")
        app.compose.onNodeWithText("Pular").performClick()
        app.chooseByHand("São Paulo")
        app.waitForText("São Paulo - SP")
        assertEquals("São Paulo", app.storedCity()?.cityName)
    }
}
