package com.bravelia.app.testing

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.bravelia.app.MainActivity
import com.bravelia.app.core.preferences.ActiveCityStore
import com.bravelia.app.core.preferences.TokenStore
import com.bravelia.app.core.preferences.dataStore
import com.bravelia.app.domain.model.ActiveCity
import com.bravelia.stubs.backend.StubBackend
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Shared start of the app's tests (JUnit rule; run the class with RobolectricTestRunner):
 * the backend stand-in on a free port, the settings pointed at it, optionally an active city and a
 * logged-in user, then MainActivity through [compose].
 *
 * - [city]/[uf]: a seed city stored as the active city before the start (null: first start).
 * - [user]: e-mail of a seed user logged in before the start (password `senha1234`).
 * - [location]: "lat,lng" answered by the location stand-in (null: no fix).
 * - [before]: runs after all that and before MainActivity launches (permissions, backend hooks).
 */
class AppRule(
    private val city: String? = null,
    private val uf: String = "SP",
    private val user: String? = null,
    private val location: String? = null,
    private val before: (StubBackend) -> Unit = {},
) : TestRule {

    lateinit var backend: StubBackend
        private set

    val compose = createAndroidComposeRule<MainActivity>()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    // StartRule is the outer rule, so the backend, properties, stored city and login are ready
    // before MainActivity launches. The backend is stopped only after the activity is done.
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(StartRule()).around(compose).apply(base, description)

    private inner class StartRule : TestRule {
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                backend = StubBackend.start()
                System.setProperty("bravelia.api.url", backend.apiBaseUrl)
                System.setProperty("bravelia.version.url", backend.versionUrl)
                if (location != null) System.setProperty("bravelia.location", location)
                else System.clearProperty("bravelia.location")
                try {
                    runBlocking {
                        // The DataStore singleton outlives each test's Application: start empty.
                        app.dataStore.edit { it.clear() }
                        city?.let { ActiveCityStore(app).setActiveCity(seedCity(it, uf)) }
                    }
                    user?.let { email ->
                        val login = StandInApi(backend, email).login!!
                        // The tokens go into the app's own TokenStore instance, the one the UI
                        // listens to.
                        appTokenStore().save(login.getString("accessToken"), login.getString("refreshToken"))
                    }
                    before(backend)
                    base.evaluate()
                } finally {
                    backend.stop()
                    listOf("bravelia.api.url", "bravelia.version.url", "bravelia.location")
                        .forEach { System.clearProperty(it) }
                }
            }
        }
    }

    /** The stand-in's city [name] in the state [uf], as ActiveCityStore keeps it. */
    fun seedCity(name: String, uf: String): ActiveCity {
        val api = StandInApi(backend)
        val states = JSONArray(api.get("geo/states"))
        val stateId = (0 until states.length()).map { states.getJSONObject(it) }
            .first { it.getString("uf") == uf }.getString("id")
        val cities = JSONArray(api.get("geo/states/$stateId/cities"))
        val found = (0 until cities.length()).map { cities.getJSONObject(it) }.first { it.getString("name") == name }
        return ActiveCity(cityId = found.getString("id"), cityName = name, stateUf = uf)
    }

    /** The app's own TokenStore: it is made with the Application, and only it tells the UI. */
    private fun appTokenStore(): TokenStore {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        // Reads the Hilt component's private field by name. If the generated name changes, this
        // throws NoSuchFieldException.
        val field = component.javaClass.getDeclaredField("tokenStoreProvider").apply { isAccessible = true }
        return (field.get(component) as Provider<*>).get() as TokenStore
    }

    /** Waits (main looper and real time) until a node showing [text] exists. */
    fun waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 30_000) {
        // Throws ComposeTimeoutException once timeoutMs passes without a match.
        compose.waitUntil(timeoutMs) {
            compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The active city ActiveCityStore holds now. */
    fun storedCity(): ActiveCity? = runBlocking { ActiveCityStore(app).activeCity.first() }
}
