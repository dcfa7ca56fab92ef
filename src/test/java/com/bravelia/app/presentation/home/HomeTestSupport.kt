package com.bravelia.app.presentation.home

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.asBody
import com.bravelia.app.testing.scrollTo
import com.bravelia.stubs.backend.StubBackend
import org.json.JSONObject

// Shared by the home, search, favourites and notifications tests.

/** Waits up to a minute for [text]. */
internal fun AppRule.await(text: String, substring: Boolean = false) = waitForText(text, substring, 60_000)

/**
 * Waits, up to a minute, until no node carries [text].
 */
internal fun AppRule.awaitGone(text: String) = compose.waitUntil(60_000) {
    compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
}

/** Waits until [condition] holds; the app's main thread runs in between (the UI finders do that themselves). */
internal fun AppRule.awaitThat(condition: () -> Boolean) = compose.waitUntil(60_000) { compose.waitForIdle(); condition() }

/** Taps the heart on a home card of [company], from the "Recomendados" row down. */
internal fun AppRule.tapHeartOf(company: String) {
    scrollTo("Recomendados")
    // The heart must be a direct child of a node carrying the company's name; onFirst because the
    // company can appear in more than one row.
    compose.onAllNodes(hasContentDescription("Favoritar") and hasParent(hasText(company))).onFirst().performClick()
}

/** Publishes [count] cafés "Loja NN" of João in São Paulo, without opening hours; each notifies him. */
internal fun StubBackend.publishShops(count: Int) {
    val joao = StandInApi(this, "joao@bravelia.test")
    for (n in 1..count) {
        // n = 7 gives "Loja 07", so the names sort in number order up to 99; a count of zero
        // publishes nothing.
        val id = joao.post("companies", JSONObject().put("name", "Loja %02d".format(n))).getString("id")
        val place = JSONObject().put("categoryId", "cat-cafeterias").put("cityId", "sao-paulo")
            .put("address", "Rua Augusta, $n").put("wizardStep", 13)
        joao.call("PATCH", "companies/$id", place.asBody())
    }
}
