package com.bravelia.app.presentation.advertiser

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.scrollTo
import org.robolectric.Shadows.shadowOf

/** The dashboard's floating button (its label is not merged into it). */
internal fun AppRule.newCampaign() = compose.onNode(hasText("Nova campanha"), useUnmergedTree = true).performClick()

/** Scrolls the current list to the item showing [text] and clicks it (by its action: the floating button may cover it). */
internal fun AppRule.scrollClick(text: String) {
    scrollTo(text)
    // onFirst because the text may match more than one node.
    compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

/** The next activity the app started (browser, checkout), once it has (the looper runs while waiting). */
internal fun AppRule.startedActivity(): Intent {
    // waitForIdle inside the loop runs the main looper; without it, a start posted to the looper
    // never happens.
    compose.waitUntil(20_000) { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
    // Consumes the intent, so a second call waits for the next one.
    return shadowOf(app).nextStartedActivity
}
