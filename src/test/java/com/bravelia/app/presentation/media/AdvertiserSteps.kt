package com.bravelia.app.presentation.media

import androidx.compose.ui.test.onAllNodesWithText
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.stubs.backend.StubBackend
import com.bravelia.stubs.picker.PickerStandIn
import org.json.JSONObject

/** Steps shared by the advertiser content tests. */
internal object AdvertiserSteps {
    fun AppRule.count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    /**
     * Polls for up to 20 seconds until exactly [n] nodes match. Too many keeps it waiting, just as
     * too few does.
     */
    fun AppRule.waitCount(text: String, n: Int, substring: Boolean = false) =
        compose.waitUntil(20_000) { count(text, substring) == n }

    /** Answers the picker the app just started with [size] bytes named [name]. */
    fun AppRule.pick(name: String, size: Int) {
        // Idle first, so the picker has been launched before it is answered.
        compose.waitForIdle()
        // The bytes run 0, 1, 2, … and wrap at 256. Only the size tells one file from another.
        PickerStandIn.pick(compose.activity, name, ByteArray(size) { it.toByte() })
    }

    /** The public profile the app reads (discovery/companies/{id}). */
    fun StubBackend.profile(companyId: String): JSONObject = JSONObject(StandInApi(this).get("discovery/companies/$companyId"))
}
