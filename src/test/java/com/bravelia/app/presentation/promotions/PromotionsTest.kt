/*
 * Robolectric tests of Café Paulista's offers screen. PromotionsTest pays a Premium subscription
 * order before the app opens, then creates one offer in each price mode and deletes one, checking
 * the results against the public profile. PromotionFormTest stays on the free plan. It checks when
 * Salvar is enabled and that the server refuses a second offer. Both tests start through
 * openPromotions and type the same start and end dates, which are computed once when the file
 * loads.
 */
package com.bravelia.app.presentation.promotions

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.presentation.media.AdvertiserSteps.pick
import com.bravelia.app.presentation.media.AdvertiserSteps.profile
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.back
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * This matches the dd/mm/aaaa hint of the form's date fields. start is today and end is ten days
 * later, both read from the clock only once.
 */
private val day = DateTimeFormatter.ofPattern("dd/MM/yyyy")
private val start = LocalDate.now().format(day)
private val end = LocalDate.now().plusDays(10).format(day)

/** From the start to Café Paulista's offers (one seed offer). */
private fun AppRule.openPromotions() {
    openDashboard("Café Paulista")
    scrollTo("Promoções")
    compose.onNodeWithText("Promoções").performClick()
}

/** The offers, from the dashboard, on the Premium plan (no limit on offers). */
@RunWith(RobolectricTestRunner::class)
class PromotionsTest {
    /**
     * Marking the order paid moves co-cafe to Premium before the app opens. That is why the
     * counter later reads 1 utilizadas with no upper bound, instead of the free plan's 1/1.
     */
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test", before = { backend ->
        backend.markOrderPaid(StandInApi(backend, "joao@bravelia.test").order("co-cafe", "subscription", "plan-premium"))
    })
    private val c get() = app.compose

    /** Opens the form, fills it with [mode]'s prices, and saves. */
    private fun create(title: String, mode: String, original: String? = null, second: String? = null, photo: String? = null) {
        c.onNodeWithContentDescription("Nova oferta").performClick()
        app.waitForText("Toque para adicionar uma foto")
        if (photo != null) { c.onNodeWithText("Toque para adicionar uma foto").performClick(); app.pick(photo, 140) }
        c.onNodeWithText("Título *").performTextInput(title)
        c.onNodeWithText(mode).performScrollTo().performClick()
        original?.let { c.onNodeWithText("Preço original (ex.: 59,90)").performScrollTo().performTextInput(it) }
        second?.let {
            val label = if (mode == "Desconto %") "Desconto (%) *" else "Preço promocional *"
            c.onNodeWithText(label).performScrollTo().performTextInput(it)
        }
        // Both date fields have their contents replaced with start and end rather than appended
        // to.
        c.onNodeWithText("Início (dd/mm/aaaa)").performScrollTo().performTextReplacement(start)
        c.onNodeWithText("Fim (dd/mm/aaaa)").performTextReplacement(end)
        c.onNodeWithText("Salvar").performScrollTo().performClick()
    }

    /** The active offers as the public profile gives them. */
    private fun promotions() = app.backend.profile("co-cafe").getJSONArray("promotions")
        .let { p -> (0 until p.length()).map { p.getJSONObject(it) } }

    /**
     * Sorting makes the final list comparison independent of the order the profile returns.
     */
    private fun titles() = promotions().map { it.getString("title") }.sorted()

    /**
     * The row is scrolled to first because it may lie below the visible part of the list.
     */
    private fun waitRow(title: String) {
        app.scrollTo(hasText(title))
        app.waitForText(title)
    }

    @Test
    fun usageOpensPlansCreateEachModeAndDelete() {
        app.openPromotions()
        // The 1 is the seed offer. Tapping the counter opens Planos, and back returns to the list.
        app.waitForText("1 utilizadas")
        c.onNodeWithText("1 utilizadas").performClick()
        app.waitForText("Planos")
        app.back()
        app.waitForText("Minhas ofertas")

        create("Semana do cliente", "Sem preço", photo = "oferta.png")
        // The no-price offer is recognised by its date-range row, built from the same start and
        // end.
        waitRow("$start a $end")
        create("Cappuccino em dobro", "Preço promocional", "20,00", "15,00")
        // 20,00 and 15,00 as typed are shown with a dot in the row, as R$ 20.00 and R$ 15.00.
        waitRow("De R$ 20.00 por R$ 15.00")
        create("Torta da casa", "Desconto %", "40", "10")
        waitRow("10% OFF")
        // The 4 is the seed offer plus the three offers just created.
        app.scrollTo("4 utilizadas")
        assertFalse(promotions().first { it.getString("title") == "Semana do cliente" }.isNull("photoUrl"))

        // Delete after confirming.
        waitRow("Semana do cliente")
        // The add button floats over the rows' ends: the row's button is reached by its action.
        c.onNode(hasContentDescription("Excluir") and hasAnySibling(hasText("Semana do cliente"))).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Excluir \"Semana do cliente\"?")
        c.onNodeWithText("Excluir").performClick()
        app.scrollTo("3 utilizadas")
        // Combo da manhã is the seed offer, still present after the deletion.
        assertEquals(listOf("Cappuccino em dobro", "Combo da manhã", "Torta da casa"), titles())
    }
}

/** On the free plan: the form saves only with a title, the price its mode asks for and valid dates; the server refuses a second offer. */
@RunWith(RobolectricTestRunner::class)
class PromotionFormTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")
    private val c get() = app.compose

    @Test
    fun formNeedsTitlePriceOfItsModeAndValidDatesAndThePlanLimitRefuses() {
        app.openPromotions()
        // The free plan's single offer is already used by the seed, yet the form still opens and
        // can submit.
        app.waitForText("1/1 utilizadas")
        c.onNodeWithContentDescription("Nova oferta").performClick()
        app.waitForText("Título *")
        val save = c.onNodeWithText("Salvar")
        // Salvar is disabled with an empty title. After typing one, the form as opened needs
        // nothing more, because the default dates are enough.
        save.performScrollTo().assertIsNotEnabled()
        c.onNodeWithText("Título *").performTextInput("Oferta")
        save.assertIsEnabled()
        c.onNodeWithText("Desconto %").performScrollTo().performClick()
        // Switching to Desconto % disables Salvar again until a percentage is typed.
        save.assertIsNotEnabled()
        c.onNodeWithText("Desconto (%) *").performScrollTo().performTextInput("15")
        save.assertIsEnabled()
        // Day 32 is not a valid date, so Salvar turns off. Restoring end makes the range valid
        // again.
        c.onNodeWithText("Fim (dd/mm/aaaa)").performScrollTo().performTextReplacement("32/01/2030")
        save.assertIsNotEnabled()
        c.onNodeWithText("Fim (dd/mm/aaaa)").performTextReplacement(end)
        save.performScrollTo().performClick()
        // The app accepted the form; this refusal comes from the server's plan check.
        app.waitForText("Limite do seu plano atingido: até 1 promoções ativas ou agendadas. Mude de plano para adicionar mais.")
    }
}
