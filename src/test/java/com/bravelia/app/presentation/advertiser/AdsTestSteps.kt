package com.bravelia.app.presentation.advertiser

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.bravelia.app.testing.AppRule
import org.robolectric.Shadows.shadowOf

/** Opens the "Meus Anúncios" tab and waits for its own screen (the label shows in the bar and as the title). */
internal fun AppRule.openMyAds() {
    waitForText("São Paulo - SP", timeoutMs = 30_000)
    compose.onNodeWithText("Meus Anúncios").performClick()
    compose.waitUntil(10_000) { compose.onAllNodesWithText("Meus Anúncios").fetchSemanticsNodes().size == 2 }
}

/** From the start to the dashboard of [company]. */
internal fun AppRule.openDashboard(company: String) {
    openMyAds()
    waitForText(company)
    compose.onNodeWithText(company).performClick()
    waitForText("Painel do anunciante")
}

/** The dashboard's floating button (its label is not merged into it). */
internal fun AppRule.newCampaign() = compose.onNode(hasText("Nova campanha"), useUnmergedTree = true).performClick()

/** Scrolls the current list to the item showing [text] and clicks it (by its action: the floating button may cover it). */
internal fun AppRule.scrollClick(text: String) {
    scrollTo(text)
    compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

internal fun AppRule.back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

/** The next activity the app started (browser, checkout), once it has (the looper runs while waiting). */
internal fun AppRule.startedActivity(): Intent {
    compose.waitUntil(20_000) { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
    return shadowOf(app).nextStartedActivity
}

/** Scrolls the current list to a node showing [text] once there is one. */
internal fun AppRule.scrollTo(text: String) = compose.waitUntil(10_000) {
    runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
}
