package com.bravelia.app.presentation.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.testing.AppRule

/** Steps shared by the account tests. */
internal fun AppRule.see(text: String, substring: Boolean = false) = waitForText(text, substring, 30_000)

/**
 * Finds an editable node by its label text.
 */
internal fun AppRule.type(label: String, text: String) =
    compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

/**
 * Waits for a clickable node with the label, since the same text may also appear as a title.
 */
internal fun AppRule.press(label: String) {
    compose.waitUntil(30_000) {
        compose.onAllNodes(hasClickAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty()
    }
    compose.onNode(hasClickAction() and hasText(label)).performClick()
}

/** Opens login from home's Perfil tab (logged out). */
internal fun AppRule.openLogin() {
    // Home shows the city header once the app has settled there.
    see("São Paulo - SP")
    compose.onNodeWithText("Perfil").performClick()
    see("Esqueci minha senha")
}

internal fun AppRule.login(email: String, password: String) {
    type("E-mail", email)
    type("Senha", password)
    press("Entrar")
}

/** Accepts the documents titled [titles], one after the other, on the legal consent screen. */
internal fun AppRule.acceptDocuments(vararg titles: String) {
    for (title in titles) {
        see(title)
        // Waits until the toggle is enabled, because a click any earlier would not accept the
        // document.
        compose.waitUntil(30_000) { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        press("Concordar e continuar")
    }
}

/** Back on home, and logged in: the Perfil tab opens the account, not login. */
internal fun AppRule.assertHomeLoggedIn(email: String) {
    see("São Paulo - SP")
    // [0]: the tab in the bar, as Perfil may also show elsewhere.
    compose.onAllNodesWithText("Perfil")[0].performClick()
    see("Sair da conta")
    see(email)
}

internal const val GENERIC_ERROR = "Não foi possível concluir. Verifique os dados e tente novamente."
