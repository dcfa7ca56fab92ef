/*
 * Tests a company's public profile end to end under Robolectric, each class starting the app
 * through its own AppRule. The rule's before block seeds the test backend through StandInApi, or
 * adjusts Robolectric shadows, before the app starts. Tests reach the profile from home, by search
 * or from the list, then wait on semantics nodes with a shared time limit. The media test also
 * steps Robolectric's and Compose's clocks, since players and delays stand still otherwise. Checks
 * go to the screen, to the backend's recorded events and reports, or to the intents Robolectric
 * records as started.
 */
package com.bravelia.app.presentation.company

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioTrack
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import com.bravelia.app.testing.asBody
import com.bravelia.app.testing.back
import com.bravelia.app.testing.grantLocation
import com.bravelia.app.testing.scrollTo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper

/**
 * Passed as the rule's location, with location permission granted in before; the straight-line
 * distance check relies on both.
 */
private const val SP_CENTRE = "-23.5505,-46.6333"
/**
 * Limit in milliseconds for every wait here; a wait that outlasts it throws and fails the test.
 */
private const val WAIT = 30_000L

/**
 * Builds a multipart form: each field becomes a plain part, then the bytes go in a part named file
 * with filename media and the given content type.
 */
private fun file(bytes: ByteArray, mime: String, vararg fields: Pair<String, String>): RequestBody =
    MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { fields.forEach { addFormDataPart(it.first, it.second) } }
        .addFormDataPart("file", "media", bytes.toRequestBody(mime.toMediaType())).build()

/** Ten seconds of silence as 8 kHz 8-bit mono WAV. */
private fun wav(): ByteArray = ByteBuffer.allocate(44 + 80_000).order(ByteOrder.LITTLE_ENDIAN)
    .put("RIFF".toByteArray()).putInt(36 + 80_000).put("WAVEfmt ".toByteArray()).putInt(16)
    .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
    .put("data".toByteArray()).putInt(80_000).put(ByteArray(80_000) { 128.toByte() }).array()

/**
 * Counts matches without asserting, so a wait on zero or several matching nodes neither fails nor
 * picks one.
 */
private fun AppRule.waitFor(matcher: SemanticsMatcher) =
    compose.waitUntil(WAIT) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Searches [name] from home and opens the result. */
private fun AppRule.openFromSearch(name: String) {
    // The city header marks home as loaded; the search box is then found as the only node with a
    // set-text action, as onNode fails on none or several.
    waitForText("São Paulo - SP", timeoutMs = WAIT)
    compose.onNode(hasSetTextAction()).performTextInput(name)
    // The keyboard action submits the search.
    compose.onNode(hasSetTextAction()).performImeAction()
    // The search box holds the same name after typing, so it is excluded; onFirst takes the first
    // result if several match.
    val result = hasText(name) and !hasSetTextAction()
    waitFor(result)
    compose.onAllNodes(result).onFirst().performClick()
}

/**
 * Waits for [condition] with the clocks running: Robolectric's, which the players' threads go by, and
 * Compose's, which effects' delays go by. Both stand still otherwise.
 */
private fun AppRule.waitRunning(condition: () -> Boolean) = compose.waitUntil(WAIT) {
    // Each poll runs 20 ms of queued main-looper work and moves Compose's clock 20 ms before
    // checking, until the condition holds or WAIT passes.
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    compose.mainClock.advanceTimeBy(20)
    condition()
}

/**
 * Scrolls the node into view first, for icons further down the profile; exactly one node must
 * carry the description.
 */
private fun AppRule.click(description: String) = compose.onNodeWithContentDescription(description).performScrollTo().performClick()

/** A company opened from search shows all it has. */
@RunWith(RobolectricTestRunner::class)
class CompanyProfileOpenTest {
    // Seeds co-cafe through the owner's account before launch; weekdays 1 to 6 each get two
    // ranges, twelve entries that the profile joins into six identical lines.
    @get:Rule val app = AppRule(city = "São Paulo", location = SP_CENTRE, before = { backend ->
        grantLocation()
        val joao = StandInApi(backend, "joao@bravelia.test")
        backend.markOrderPaid(joao.order("co-cafe", "subscription", "plan-premium")) // the featured badge
        // Sunday closed, the other days two ranges each: the profile shows one line per day.
        val days = JSONArray().put(JSONObject().put("weekday", 0).put("isClosed", true))
        for (d in 1..6) listOf("08:00" to "12:00", "14:00" to "18:00").forEach { (o, c) ->
            days.put(JSONObject().put("weekday", d).put("opensAt", o).put("closesAt", c))
        }
        joao.call("PUT", "companies/co-cafe/business-hours", JSONObject().put("days", days).asBody())
    })

    @Test
    fun searchOpensTheWholeProfile() {
        app.openFromSearch("Café Paulista")
        app.waitForText("Avenida Paulista, 1000", timeoutMs = WAIT)
        // Requiring the Image role picks the logo and not other nodes described by the company
        // name.
        app.compose.onNode(hasContentDescription("Café Paulista") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).assertExists()
        app.compose.onNodeWithContentDescription("Empresa verificada").assertExists()
        app.compose.onNodeWithContentDescription("Empresa em destaque").assertExists()
        app.compose.onNodeWithText("⭐ 5.0 (1)").assertExists()
        // Open or closed depends on when the test runs, so the expected label follows the
        // backend's own openNow for co-cafe.
        val openNow = JSONObject(StandInApi(app.backend).get("discovery/companies/co-cafe")).getBoolean("openNow")
        app.compose.onNodeWithText(if (openNow) "🟢 Aberto agora" else "🔴 Fechado", substring = true).assertExists()
        app.compose.onNodeWithText("km em linha reta da sua localização", substring = true).assertExists()
        app.scrollTo(hasText("Cafés especiais", substring = true))
        app.scrollTo(hasText("Sábado"))
        // Both ranges of a day are joined with a comma on one line, so six open weekdays give six
        // nodes of this exact text.
        assertEquals(6, app.compose.onAllNodesWithText("08:00 - 12:00, 14:00 - 18:00").fetchSemanticsNodes().size)
        // An exact match, so the status line's 🔴 Fechado, should it show, is not what is found
        // here; this is Sunday's line.
        app.compose.onNodeWithText("Fechado").assertExists()
        app.scrollTo(hasText("Café expresso"))
        app.scrollTo(hasText("Melhor café da Paulista!"))
        app.compose.onNodeWithText("Resposta do dono: Obrigado pela visita, Maria!").assertExists()
    }
}

/**
 * An audio output that takes the data but plays none of it on, so playback stays at its start and lasts.
 * Robolectric's own plays whatever is written at once, and a loaded file ends before a check can see it playing.
 */
@Implements(AudioTrack::class)
class HeldAudioTrack : ShadowAudioTrack() {
    @Implementation override fun getPlaybackHeadPosition() = 0
}

/** Inline audio shows its length, starts and pauses; the gallery opens at the tapped item and pages; a product photo opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAudioTrack::class])
class CompanyMediaTest {
    /**
     * Before launch, the owner uploads the silent WAV as audio and 64 zero bytes as a video, then
     * gives the espresso product a photo downloaded from the first gallery entry's URL.
     */
    @get:Rule val app = AppRule(city = "São Paulo", before = { backend ->
        val joao = StandInApi(backend, "joao@bravelia.test")
        joao.call("POST", "companies/co-cafe/gallery/upload", file(wav(), "audio/wav", "mediaType" to "audio"))
        joao.call("POST", "companies/co-cafe/gallery/upload", file(ByteArray(64), "video/mp4", "mediaType" to "video"))
        val products = JSONArray(joao.get("companies/co-cafe/products/manage"))
        val espresso = (0 until products.length()).map { products.getJSONObject(it) }.first { it.getString("name") == "Café expresso" }
        val photo = JSONArray(joao.get("companies/co-cafe/gallery")).getJSONObject(0).getString("url")
        val png = OkHttpClient().newCall(Request.Builder().url(photo).build()).execute().use { it.body!!.bytes() }
        joao.call("POST", "companies/co-cafe/products/${espresso.getString("id")}/photo", file(png, "image/png"))
    })

    @Test
    fun audioPlaysGalleryPagesAndProductPhotoOpens() {
        app.openFromSearch("Café Paulista")
        // The length shows once the player has loaded, which needs the clocks running: 80,000
        // one-byte samples at 8,000 a second give 0:10.
        app.waitRunning { app.compose.onAllNodesWithText("0:00 / 0:10").fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithContentDescription("Tocar").performClick()
        // The button turns to Pausar once playback starts; HeldAudioTrack keeps the clip from
        // ending before this is seen.
        app.waitRunning { app.compose.onAllNodesWithContentDescription("Pausar").fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithContentDescription("Pausar").performClick()
        // Pausing turns it back to Tocar without the clocks being stepped.
        app.waitFor(hasContentDescription("Tocar"))

        app.scrollTo(hasContentDescription("Vídeo"))
        app.compose.onNodeWithContentDescription("Vídeo").performClick()
        // The counter 3/3 shows the dialog opened at the tapped item, the third of three.
        app.waitForText("3/3", timeoutMs = WAIT)
        // A video Robolectric cannot decode fails, and its page offers to try again.
        app.waitRunning { app.compose.onAllNodesWithContentDescription("Tentar de novo").fetchSemanticsNodes().isNotEmpty() }
        // Matching the scrollable inside the dialog avoids the profile's own scrolling list; a
        // right swipe goes back one page.
        app.compose.onNode(hasScrollAction() and hasAnyAncestor(isDialog())).performTouchInput { swipeRight() }
        app.waitForText("2/3", timeoutMs = WAIT)
        app.compose.onNodeWithContentDescription("Fechar").performClick()
        app.compose.waitUntil(WAIT) { app.compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }

        app.scrollTo(hasContentDescription("Café expresso"))
        app.compose.onNodeWithContentDescription("Café expresso").performClick()
        // The product photo opens in a dialog of its own, known by its close button.
        app.waitFor(hasContentDescription("Fechar") and hasAnyAncestor(isDialog()))
    }
}

/** The contact actions of a company opened from home start their intents; the tracked ones reach the backend. */
@RunWith(RobolectricTestRunner::class)
class CompanyContactTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    /**
     * Robolectric queues each started activity; every call takes the oldest not yet read, so reads
     * must follow clicks in order.
     */
    private fun started(): Intent = shadowOf(app.app).nextStartedActivity

    @Test
    fun contactActionsOpenTheirIntents() {
        app.waitForText("São Paulo - SP", timeoutMs = WAIT)
        app.scrollTo(hasText("Café Paulista"))
        // Reached from home's list rather than search; onFirst takes the first node with the name.
        app.compose.onAllNodesWithText("Café Paulista").onFirst().performClick()
        app.waitForText("Avenida Paulista, 1000", timeoutMs = WAIT)

        app.compose.onNodeWithText("WhatsApp").performClick()
        // The number gets the 55 country prefix for wa.me, 11987654321 becoming 5511987654321,
        // while the dial intent below uses it as stored.
        assertEquals("https://wa.me/5511987654321", started().dataString)
        app.compose.onNodeWithText("Ligar").performClick()
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:11987654321", it.dataString) }
        app.compose.onNodeWithText("Rota").performClick()
        // The same coordinates go into the geo URI both as position and as query.
        assertEquals("geo:-23.5614,-46.6559?q=-23.5614,-46.6559", started().dataString)
        app.click("Site")
        assertEquals("https://cafepaulista.com.br", started().dataString)
        app.click("Instagram")
        // The app link names the Instagram package; InstagramWithoutAppTest covers the case where
        // no handler for it resolves.
        started().let { assertEquals("instagram://user?username=cafepaulista", it.dataString); assertEquals("com.instagram.android", it.`package`) }
        app.click("Compartilhar")
        started().let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // The chooser wraps the send intent, so the shared text is read from EXTRA_INTENT.
            val send = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("Dá uma olhada em Café Paulista no BraveLia!", send.getStringExtra(Intent.EXTRA_TEXT))
        }
        // The backend may record events after the clicks return, so this waits for all five
        // (event, company) pairs; containsAll ignores order and other events.
        val tracked = listOf("view_company", "click_whatsapp", "click_phone", "request_route", "share_company").map { it to "co-cafe" }
        app.compose.waitUntil(WAIT) { app.backend.events().containsAll(tracked) }
    }
}

/** Without the Instagram app, the web profile opens instead. */
@RunWith(RobolectricTestRunner::class)
class InstagramWithoutAppTest {
    /**
     * Registers a browser only for the web profile URL and makes Robolectric refuse starts that
     * nothing resolves, so the Instagram app link cannot start.
     */
    @get:Rule val app = AppRule(city = "São Paulo", before = {
        val app = RuntimeEnvironment.getApplication()
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/cafepaulista")), browser)
        shadowOf(app).checkActivities(true)
    })

    @Test
    fun webProfileOpens() {
        app.openFromSearch("Café Paulista")
        app.waitForText("Avenida Paulista, 1000", timeoutMs = WAIT)
        app.click("Instagram")
        assertEquals("https://instagram.com/cafepaulista", shadowOf(app.app).nextStartedActivity.dataString)
    }
}

/** Logged in: favourite, review with comment, report without details. */
@RunWith(RobolectricTestRunner::class)
class CompanyActionsLoggedInTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    @Test
    fun favouriteReviewAndReport() {
        app.openFromSearch("Salão Bela Arte")
        app.waitForText("Praça da Sé, 100", timeoutMs = WAIT)
        // Favouriting shows on screen as the heart's new description and on the backend as a
        // favorite_company event for co-salao; a second tap undoes it.
        app.compose.onNodeWithContentDescription("Favoritar").performClick()
        app.waitFor(hasContentDescription("Remover dos favoritos"))
        app.compose.waitUntil(WAIT) { ("favorite_company" to "co-salao") in app.backend.events() }
        app.compose.onNodeWithContentDescription("Remover dos favoritos").performClick()
        app.waitFor(hasContentDescription("Favoritar"))

        // Shows no review exists before this one.
        app.scrollTo(hasText("Nenhuma avaliação ainda."))
        app.compose.onNodeWithText("Avaliar").performClick()
        app.waitForText("Deixe sua avaliação", timeoutMs = WAIT)
        app.compose.onNodeWithContentDescription("3 estrelas").performClick()
        app.compose.onNodeWithText("Comentário (opcional)").performTextInput("Corte caprichado.")
        app.compose.onNodeWithText("Enviar").performClick()
        app.scrollTo(hasText("Corte caprichado."))
        // Exact text with its two leading spaces: the new review shows three stars.
        app.compose.onNodeWithText("  ⭐⭐⭐").assertExists()
        app.compose.onNodeWithText("Maria Silva").assertExists()

        app.scrollTo(hasContentDescription("Reportar informação incorreta"))
        app.click("Reportar informação incorreta")
        app.waitForText("Denunciar empresa", timeoutMs = WAIT)
        // Picks the fifth radio option by position; the backend record below shows it is spam.
        app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[4].performClick()
        app.compose.onNodeWithText("Enviar").performClick()
        app.waitForText("Denúncia enviada. Nossa equipe vai analisar.", timeoutMs = WAIT)
        app.compose.onNodeWithText("OK").performClick()
        // No details were typed, so the report's third part is null.
        assertEquals(listOf(Triple("co-salao", "spam", null)), app.backend.reports())
    }
}

/** Logged out: the heart, "Avaliar" and the report each ask for login; "Entrar" opens it. */
@RunWith(RobolectricTestRunner::class)
class CompanyActionsLoggedOutTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun eachActionLeadsToLogin() {
        app.openFromSearch("Salão Bela Arte")
        app.waitForText("Praça da Sé, 100", timeoutMs = WAIT)
        // Each action opens the same login prompt; Agora não closes it and stays on the profile.
        app.compose.onNodeWithContentDescription("Favoritar").performClick()
        app.waitForText("Entre para continuar", timeoutMs = WAIT)
        app.compose.onNodeWithText("Agora não").performClick()
        app.click("Reportar informação incorreta")
        app.waitForText("Entre para continuar", timeoutMs = WAIT)
        app.compose.onNodeWithText("Agora não").performClick()
        app.scrollTo(hasText("Avaliar"))
        app.compose.onNodeWithText("Avaliar").performClick()
        app.waitForText("Entre para continuar", timeoutMs = WAIT)
        // Entrar opens the login screen, and back returns to the profile at its reviews.
        app.compose.onNodeWithText("Entrar").performClick()
        app.waitForText("Esqueci minha senha", timeoutMs = WAIT)
        app.back()
        app.waitForText("Avaliações", timeoutMs = WAIT)
        // The report attempt made while logged out filed nothing.
        assertEquals(emptyList<Any>(), app.backend.reports())
    }
}
