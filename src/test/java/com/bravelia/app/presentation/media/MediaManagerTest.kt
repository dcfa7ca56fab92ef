/*
 * Drives the gallery of the company "Pet Shop Amigo Fiel" from its dashboard as João. It uploads a
 * photo, a video and an audio file, sets a primary photo, replaces the video, previews each kind,
 * deletes the audio, and hits the free plan's video limit. Each picked file has a distinct byte
 * size, so rows are found by their "N B" text. Results are checked against the public profile's
 * gallery through kinds(). The steps depend on one another, so their order cannot change.
 */
package com.bravelia.app.presentation.media

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.bravelia.app.presentation.media.AdvertiserSteps.pick
import com.bravelia.app.presentation.media.AdvertiserSteps.profile
import com.bravelia.app.presentation.media.AdvertiserSteps.waitCount
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.openDashboard
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The company's gallery, from its dashboard. */
@RunWith(RobolectricTestRunner::class)
class MediaManagerTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test")
    private val c get() = app.compose

    /** The row whose size reads [size] (each file here has its own size). */
    private fun row(size: String) = hasText(size, substring = true)
    /**
     * The node with the given content description inside the row showing that size.
     */
    private fun inRow(size: String, description: String) =
        c.onNode(hasContentDescription(description) and hasAnyAncestor(row(size)))

    /**
     * Taps an upload button and answers the picker with a file of the given size. It then waits by
     * scrolling to the row labelled "size B", which shows the upload is listed.
     */
    private fun upload(button: String, name: String, size: Int) {
        app.scrollTo(button)
        c.onNodeWithText(button).performClick()
        app.pick(name, size)
        app.scrollTo(row("$size B"))
    }

    /** The gallery's media types, as the public profile gives them. */
    private fun kinds() = app.backend.profile("co-pet").getJSONArray("gallery")
        .let { g -> (0 until g.length()).map { g.getJSONObject(it).getString("mediaType") } }

    @Test
    fun uploadSetPrimaryReplacePreviewDeleteAndLimit() {
        // Pet Shop Amigo Fiel: free plan (one video), one seed photo.
        app.openDashboard("Pet Shop Amigo Fiel")
        c.onNodeWithText("Mídia").performClick()
        app.waitForText("ENVIAR PARA O NEGÓCIO")
        // The seed photo is the only "Foto" at the start.
        app.waitCount("Foto", 1)
        upload("+ Foto", "nova.png", 100)
        upload("+ Vídeo", "video.mp4", 200)
        upload("+ Áudio", "audio.mp3", 300)

        // The seed photo leads (order 0); the new one takes its place.
        app.scrollTo(row("100 B"))
        // Makes the new 100-byte photo primary in place of the seed photo.
        inRow("100 B", "Definir como destaque").performClick()
        // The new photo's row now reads "Foto de destaque".
        app.scrollTo(row("100 B") and hasText(" · Foto de destaque"))

        // Replacing a video asks for a video.
        app.scrollTo(row("200 B"))
        inRow("200 B", "Substituir").performClick()
        c.waitForIdle()
        // peek, unlike next, leaves the picker request queued, so the pick below can still answer
        // it.
        assertEquals("video/*", shadowOf(c.activity).peekNextStartedActivityForResult().intent.type)
        app.pick("outro.mp4", 250)
        // The 250-byte file takes the place of the 200-byte video row.
        app.scrollTo(row("250 B"))

        // Preview each kind.
        for (size in listOf("100 B", "250 B")) {
            app.scrollTo(row(size))
            // Photo and video previews are closed with their "Fechar" button.
            c.onNode(row(size)).performClick()
            c.onNodeWithContentDescription("Fechar").performClick()
        }
        app.scrollTo(row("300 B"))
        c.onNode(row("300 B")).performClick()
        app.waitForText("Áudio da empresa")
        // The audio opens in a sheet that is closed through its OnClick semantics action.
        c.onNodeWithContentDescription("Close sheet").performSemanticsAction(SemanticsActions.OnClick)
        // The sheet must be gone before the delete button in the row is tapped.
        c.waitUntil(5_000) { c.onAllNodes(hasText("Áudio da empresa")).fetchSemanticsNodes().isEmpty() }

        // Delete, after confirming.
        inRow("300 B", "Excluir").performClick()
        app.waitForText("Excluir mídia?")
        c.onNodeWithText("Excluir").performClick()
        // Seed photo, new photo, video and audio make 4; removing the audio leaves 3.
        c.waitUntil(10_000) { kinds().size == 3 }
        // Sorting keeps the check independent of the order of the gallery.
        assertEquals(listOf("photo", "photo", "video"), kinds().sorted())

        // A second video is past the free plan's limit: the server's message.
        app.scrollTo("+ Vídeo")
        c.onNodeWithText("+ Vídeo").performClick(); app.pick("mais.mp4", 400)
        app.waitForText("Limite do seu plano atingido: até 1 vídeos na galeria. Mude de plano para adicionar mais.")
        c.onNodeWithText("Ok").performClick()
        // The refused upload leaves the gallery at 3 items.
        assertEquals(3, kinds().size)
    }
}
