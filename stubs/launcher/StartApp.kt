// Launcher for runs on this host (not a test of the app): starts the backend stand-in, points the
// settings at it and starts BraveLiaApplication and MainActivity under Robolectric as Android
// would, then prints the first screen's visible texts and writes target/start-screen.png.
// Its name matches no surefire test pattern, so it runs only when asked: -Dtest=StartApp
package com.bravelia.stubs.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bravelia.app.MainActivity
import com.bravelia.stubs.backend.StubBackend
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = StubBackend.start()
        System.setProperty("bravelia.api.url", backend.apiBaseUrl)
        System.setProperty("bravelia.version.url", backend.versionUrl)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = activity.window.decorView
            // The first screen is there once Compose shows any text (the root's spinner has none).
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 20_000
            while (texts.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                texts = visibleTexts(root)
                if (texts.isEmpty()) Thread.sleep(100)
            }
            println("First screen:")
            texts.forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath}")
        } finally {
            backend.stop()
        }
    }

    private fun visibleTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
