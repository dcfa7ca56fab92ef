/*
 * Before the app starts, 22 shops are published as João, each sending him a notification; with the
 * 2 from the seed he has 24. The test pages through the list with "Carregar mais", reads one
 * notification, removes another and marks all as read. After each change it checks that the bell's
 * badge on home follows.
 */
package com.bravelia.app.presentation.notifications

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.presentation.home.await
import com.bravelia.app.presentation.home.awaitGone
import com.bravelia.app.presentation.home.publishShops
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.scrollTo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * João's 24 notifications (22 shops published, 2 from the seed), page by page, newest first; read,
 * mark all, remove; home's badge follows.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "joao@bravelia.test", before = { it.publishShops(22) })

    /** Waits until the bell's badge shows [count], or shows none for null. */
    private fun badge(count: String?) = app.compose.waitUntil(60_000) {
        // With null, an empty substring matches any text, so the wait holds only once no bell node
        // carries text.
        val bell = hasContentDescription("Notificações") and hasText(count ?: "", substring = count == null)
        app.compose.onAllNodes(bell).fetchSemanticsNodes().isNotEmpty() == (count != null)
    }

    private fun y(text: String) = app.compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun openNotifications() {
        app.compose.onNodeWithContentDescription("Notificações").performClick()
        app.await("Marcar todas como lidas")
    }

    @Test
    fun pagesReadMarkAllRemoveAndTheBadgeFollows() {
        badge("24")
        openNotifications()
        app.scrollTo("Carregar mais")
        // The first page must not yet hold this seed notification.
        app.compose.onNodeWithText("Nova avaliação").assertDoesNotExist()
        app.compose.onNodeWithText("Carregar mais").performClick()
        app.scrollTo("Empresa verificada")
        // Tapping a notification marks it as read.
        app.compose.onNodeWithText("Nova avaliação").performClick()
        assertTrue(y("Nova avaliação") < y("Empresa verificada")) // a read one keeps its place
        // The remove button of the "Empresa verificada" item.
        app.compose.onNode(hasContentDescription("Remover") and hasParent(hasText("Empresa verificada"))).performClick()
        app.awaitGone("Empresa verificada")
        app.compose.onNodeWithContentDescription("Voltar").performClick()
        // 24, minus the one read and the one removed, leaves 22 unread.
        badge("22")

        openNotifications()
        app.compose.onNodeWithText("Marcar todas como lidas").performClick()
        // The button disappears once nothing is unread.
        app.awaitGone("Marcar todas como lidas")
        app.compose.onNodeWithContentDescription("Voltar").performClick()
        app.await("Alimentação")
        // With all read, the bell shows no count.
        badge(null)
    }
}
