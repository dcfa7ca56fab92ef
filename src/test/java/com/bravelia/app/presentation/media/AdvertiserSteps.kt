package com.bravelia.app.presentation.media

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.bravelia.app.testing.AppRule
import com.bravelia.stubs.backend.StubBackend
import com.bravelia.stubs.picker.PickerStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Steps shared by the advertiser content tests (issue 14). */
internal object AdvertiserSteps {
    /** From home, logged in as the owner: Meus Anúncios, then [company]'s dashboard. */
    fun AppRule.openDashboard(company: String) {
        waitForText("São Paulo - SP", timeoutMs = 30_000)
        compose.onNodeWithText("Meus Anúncios").performClick()
        waitForText(company, timeoutMs = 20_000)
        compose.onNodeWithText(company).performClick()
        waitForText("Painel do anunciante", timeoutMs = 20_000)
    }

    /** Scrolls the first scrollable list to the node matching [matcher], waiting while the list (re)loads. */
    fun AppRule.scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        runCatching { compose.onAllNodes(hasScrollAction())[0].performScrollToNode(matcher) }.isSuccess
    }

    fun AppRule.scrollTo(text: String) = scrollTo(hasText(text))

    fun AppRule.count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    fun AppRule.waitCount(text: String, n: Int, substring: Boolean = false) =
        compose.waitUntil(20_000) { count(text, substring) == n }

    /** Answers the picker the app just started with [size] bytes named [name]. */
    fun AppRule.pick(name: String, size: Int) {
        compose.waitForIdle()
        PickerStandIn.pick(compose.activity, name, ByteArray(size) { it.toByte() })
    }

    private val http = OkHttpClient()

    /** The public profile the app reads (discovery/companies/{id}). */
    fun StubBackend.profile(companyId: String): JSONObject =
        http.newCall(Request.Builder().url(apiBaseUrl + "discovery/companies/$companyId").build()).execute()
            .use { JSONObject(it.body!!.string()) }

    /** POSTs [body] to [path] as the seed owner joao@bravelia.test. */
    fun StubBackend.postAsOwner(path: String, body: JSONObject): Int {
        fun post(p: String, b: JSONObject, token: String?) = http.newCall(
            Request.Builder().url(apiBaseUrl + p).post(b.toString().toRequestBody("application/json".toMediaType()))
                .apply { token?.let { header("Authorization", "Bearer $it") } }.build(),
        ).execute()
        val token = post("auth/login", JSONObject().put("email", "joao@bravelia.test").put("password", "senha1234"), null)
            .use { JSONObject(it.body!!.string()).getString("accessToken") }
        return post(path, body, token).use { it.code }
    }
}
