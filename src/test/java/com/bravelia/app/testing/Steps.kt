package com.bravelia.app.testing

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.bravelia.stubs.backend.StubBackend
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Steps shared by the app's tests.

/** Lets the app read the device's position. */
fun grantLocation() =
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

/** Scrolls the screen's vertical list to the node matching [matcher], waiting while the list (re)loads. */
fun AppRule.scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(30_000) {
    // performScrollToNode throws while the list or the node isn't there yet. The failure is
    // swallowed and retried until success or 30 s.
    runCatching {
        // Only lists with a vertical axis range count, which skips horizontal rows that can also
        // scroll.
        compose.onAllNodes(hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .onFirst().performScrollToNode(matcher)
    }.isSuccess
}

fun AppRule.scrollTo(text: String) = scrollTo(hasText(text))

fun AppRule.back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

/** Opens the "Meus Anúncios" tab and waits for its own screen (the label shows in the bar and as the title). */
fun AppRule.openMyAds() {
    waitForText("São Paulo - SP")
    compose.onNodeWithText("Meus Anúncios").performClick()
    // Two matches mean the tab label and the screen title both show, so the tab's screen is open.
    compose.waitUntil(10_000) { compose.onAllNodesWithText("Meus Anúncios").fetchSemanticsNodes().size == 2 }
}

/** From the start to the dashboard of [company]. */
fun AppRule.openDashboard(company: String) {
    openMyAds()
    waitForText(company)
    compose.onNodeWithText(company).performClick()
    waitForText("Painel do anunciante")
}

/** Holds the stand-in's answer to the first request whose "METHOD /path?query" contains [request], until [release]. */
class HeldRequest(private val app: AppRule, request: String) {
    /** How many requests have matched; only the first is held. */
    val matched = AtomicInteger()
    private val gate = CountDownLatch(1)

    init {
        // This replaces any earlier hook, so only the newest HeldRequest on a backend counts.
        // Later matches are counted but not held, and a held answer goes anyway after 30 s.
        app.backend.onRequest = { line -> if (request in line && matched.incrementAndGet() == 1) gate.await(30, TimeUnit.SECONDS) }
    }

    /** Waits, running the main looper, until the request has come. */
    fun awaitArrival() = app.compose.waitUntil(30_000) { app.compose.waitForIdle(); matched.get() > 0 }

    /** Lets the answer go, then gives a late answer the time to reach the screen. */
    fun release() {
        gate.countDown()
        Thread.sleep(1_000)
        app.compose.waitForIdle()
    }
}

private val http = OkHttpClient()
private val JSON = "application/json".toMediaType()

fun JSONObject.asBody(): RequestBody = toString().toRequestBody(JSON)

/** The backend stand-in's API, signed in as the seed user [email] (password `senha1234`) when one is given. */
class StandInApi(private val backend: StubBackend, email: String? = null) {
    private var accessToken: String? = null

    /** The login's answer, with the access and refresh tokens; null without a user. */
    val login: JSONObject? = email?.let { post("auth/login", JSONObject().put("email", it).put("password", "senha1234")) }

    init {
        accessToken = login?.getString("accessToken")
    }

    /** One call; a refused one fails the test. Returns the answer's body, empty for none. */
    fun call(method: String, path: String, body: RequestBody? = null): String {
        val request = Request.Builder().url(backend.apiBaseUrl + path).method(method, body)
            .apply { accessToken?.let { header("Authorization", "Bearer $it") } }.build()
        return http.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "$method $path: ${response.code}" }
            response.body!!.string()
        }
    }

    fun get(path: String): String = call("GET", path)

    fun post(path: String, body: JSONObject = JSONObject()): JSONObject =
        JSONObject(call("POST", path, body.asBody()).ifBlank { "{}" })

    /** Orders [referenceId] (a plan or a campaign) for [companyId], as the app does before its checkout; returns the order's id. */
    fun order(companyId: String, kind: String, referenceId: String): String =
        post("companies/$companyId/orders", JSONObject().put("kind", kind).put("referenceId", referenceId)).getString("id")
}
