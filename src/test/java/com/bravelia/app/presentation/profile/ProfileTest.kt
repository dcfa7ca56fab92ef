/*
 * A single Robolectric test covers Maria's profile screen. It reads the account, turns two-factor
 * on from the otpauth URL the screen shows, turns it off again and logs out. Codes are computed
 * with backend.totp from the secret parsed out of that URL. The inDialog matcher and
 * confirmInDialog keep the typing and the confirm click inside the open dialog. This matters
 * because the dialog's button shares its text with the screen's own Ativar or Desativar button.
 */
package com.bravelia.app.presentation.profile

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.bravelia.app.presentation.auth.see
import com.bravelia.app.testing.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account, two-factor on (a wrong code refused) and off, logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val app = AppRule(city = "São Paulo", user = "maria@bravelia.test")

    private val inDialog = hasAnyAncestor(isDialog())

    /** Types [code] in the open dialog and presses its [confirm] button. */
    private fun confirmInDialog(code: String, confirm: String) {
        // The dialog holds a single text field, so the code replaces whatever it contains.
        app.compose.onNode(hasSetTextAction() and inDialog).performTextReplacement(code)
        app.compose.onNode(hasText(confirm) and hasClickAction() and inDialog).performClick()
    }

    @Test
    fun showsAccountTurnsTwoFactorOnAndOffAndLogsOut() {
        app.see("São Paulo - SP")
        app.compose.onNodeWithText("Perfil").performClick()
        app.see("maria@bravelia.test")
        app.see("Desativada")

        app.compose.onNodeWithText("Ativar").performClick()
        app.see("otpauth://", substring = true)
        val url = app.compose.onNodeWithText("otpauth://", substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].first().text
        // Takes the text between secret= and the next &. If no & follows, substringBefore returns
        // the rest of the URL.
        val secret = url.substringAfter("secret=").substringBefore('&')
        val code = app.backend.totp(secret)
        // Shifting by half the range always gives a different six-digit code. For example, 123456
        // becomes 623456, and 512345 wraps to 12345, which is padded to 012345.
        confirmInDialog(((code.toInt() + 500_000) % 1_000_000).toString().padStart(6, '0'), "Ativar")
        app.see("Código incorreto. Tente de novo.")
        confirmInDialog(code, "Ativar")
        app.see("Ativada")

        app.compose.onNodeWithText("Desativar").performClick()
        app.see("Digite o código atual do seu app autenticador.")
        confirmInDialog(app.backend.totp(secret), "Desativar")
        app.see("Desativada")

        app.compose.onNodeWithText("Sair da conta").performScrollTo().performClick()
        // After logout, home shows again, and Perfil now offers the login form with Esqueci minha
        // senha instead of the account.
        app.see("São Paulo - SP")
        app.compose.onNodeWithText("Perfil").performClick()
        app.see("Esqueci minha senha")
    }
}
