package com.bravelia.app.presentation.home

import android.Manifest
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.bravelia.app.testing.AppRule
import com.bravelia.stubs.backend.StubBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the home, search, favourites and notifications tests.

internal fun grantLocation() =
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

/** Waits for [text] with room for a slow, shared machine. */
internal fun AppRule.await(text: String, substring: Boolean = false) = waitForText(text, substring, 60_000)

internal fun AppRule.awaitGone(text: String) = compose.waitUntil(60_000) {
    compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
}

/** Waits until [condition] holds; the app's main thread runs in between (the UI finders do that themselves). */
internal fun AppRule.awaitThat(condition: () -> Boolean) = compose.waitUntil(60_000) { compose.waitForIdle(); condition() }

/** Scrolls the home list to the item showing [text]. */
internal fun AppRule.scrollHomeTo(text: String) {
    compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
}

/** Taps the heart on a home card of [company], from the "Recomendados" row down. */
internal fun AppRule.tapHeartOf(company: String) {
    scrollHomeTo("Recomendados")
    compose.onAllNodes(hasContentDescription("Favoritar") and hasParent(hasText(company))).onFirst().performClick()
}

/** The stand-in's API as the seed user [email], in a session of its own. */
internal class ApiAs(private val backend: StubBackend, email: String) {
    private val http = OkHttpClient()
    private var token: String? = null

    init {
        val login = JSONObject().put("email", email).put("password", "senha1234")
        token = JSONObject(send("POST", "auth/login", login)).getString("accessToken")
    }

    fun send(method: String, path: String, body: JSONObject? = null): String {
        val request = Request.Builder().url(backend.apiBaseUrl + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }
}

/** Publishes [count] cafés "Loja NN" of João in São Paulo, without opening hours; each notifies him. */
internal fun StubBackend.publishShops(count: Int) {
    val joao = ApiAs(this, "joao@bravelia.test")
    for (n in 1..count) {
        val id = JSONObject(joao.send("POST", "companies", JSONObject().put("name", "Loja %02d".format(n)))).getString("id")
        val place = JSONObject().put("categoryId", "cat-cafeterias").put("cityId", "sao-paulo")
            .put("address", "Rua Augusta, $n").put("wizardStep", 13)
        joao.send("PATCH", "companies/$id", place)
    }
}
