package com.bravelia.app.presentation.auth

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.bravelia.app.testing.AppRule
import com.bravelia.app.testing.StandInApi
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A code of the same form that is not [code]. */
private fun other(code: String) = ((code.toInt() + 500_000) % 1_000_000).toString().padStart(6, '0')

/** Registration with legal consent, back on home logged in; a taken e-mail fails. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    /** On a tab's own screen its label shows twice: in the bar and as the title. */
    private fun openTab(label: String) {
        // [0] is the bar's label, the only match before the tab opens.
        app.compose.onAllNodesWithText(label)[0].performClick()
        app.compose.waitUntil(30_000) { app.compose.onAllNodesWithText(label).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun newUserRegistersAcceptsDocumentsAndReturnsLoggedIn() {
        app.openLogin()
        app.press("Criar conta")
        app.type("Nome", "Ana Souza")
        // maria's e-mail already belongs to a seed user, so registration fails.
        app.type("E-mail", "maria@bravelia.test")
        app.type("Senha", "segredo123")
        app.press("Cadastrar")
        app.see(GENERIC_ERROR)

        // Only the e-mail changes; the name and password stay in their fields.
        app.type("E-mail", "ana@bravelia.test")
        app.press("Cadastrar")
        // A new account has both documents pending, in this order.
        app.acceptDocuments("Termos de Uso", "Política de Privacidade")
        app.assertHomeLoggedIn("ana@bravelia.test")
        openTab("Meus Anúncios")
        openTab("Favoritos")
    }
}

/** Login through the legal document still pending (only that one: the terms, accepted, never show); a wrong password fails. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val app = AppRule(city = "São Paulo", before = {
        StandInApi(it).post("auth/register", JSONObject().put("name", "Ana").put("email", "ana@bravelia.test").put("password", "senha1234"))
        StandInApi(it, "ana@bravelia.test").post("legal/accept", JSONObject().put("type", "terms"))
    })

    @Test
    fun wrongPasswordFailsRightOneReturnsThroughPendingDocument() {
        app.openLogin()
        app.login("ana@bravelia.test", "errada123")
        // The message is the same generic one, so it does not single out the password.
        app.see(GENERIC_ERROR)
        app.login("ana@bravelia.test", "senha1234")
        app.acceptDocuments("Política de Privacidade")
        app.assertHomeLoggedIn("ana@bravelia.test")
    }
}

/** Two-factor on: the code step follows, and only the right code logs in. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorLoginTest {
    /**
     * Set in the before hook, then read by the test to compute the current code.
     */
    private lateinit var secret: String

    /**
     * Enabling two-factor requires a valid code for the new secret.
     */
    @get:Rule val app = AppRule(city = "São Paulo", before = { backend ->
        val maria = StandInApi(backend, "maria@bravelia.test")
        secret = maria.post("auth/2fa/setup").getString("secret")
        maria.post("auth/2fa/enable", JSONObject().put("code", backend.totp(secret)))
    })

    @Test
    fun onlyTheRightCodeCompletesTheLogin() {
        app.openLogin()
        app.login("maria@bravelia.test", "senha1234")
        app.see("Digite o código de 6 dígitos do seu app autenticador.")
        // The code shifted by 500000 mod 1000000, e.g. "123456" becomes "623456", so it never
        // equals the right one.
        app.type("Código", other(app.backend.totp(secret)))
        app.press("Confirmar")
        app.see("Código incorreto ou expirado.")
        // Computed again in case the code has rolled over since the wrong attempt.
        app.type("Código", app.backend.totp(secret))
        app.press("Confirmar")
        app.assertHomeLoggedIn("maria@bravelia.test")
    }
}

/** The e-mailed code and a new password replace the old one. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @get:Rule val app = AppRule(city = "São Paulo")

    @Test
    fun mailedCodeSetsANewPasswordAndTheOldOneStopsWorking() {
        app.openLogin()
        app.press("Esqueci minha senha")
        app.type("E-mail", "maria@bravelia.test")
        app.press("Enviar código")
        app.see("Enviamos um código", substring = true)
        val code = app.backend.mailedCode("maria@bravelia.test")!!
        app.type("Código", other(code))
        app.type("Nova senha", "novaSenha99")
        app.press("Redefinir senha")
        app.see("Código incorreto ou expirado.")
        app.type("Código", code)
        app.press("Redefinir senha")
        // Voltar ao login is only reached after a successful reset.
        app.press("Voltar ao login")

        app.see("Esqueci minha senha")
        // The old password now fails.
        app.login("maria@bravelia.test", "senha1234")
        app.see(GENERIC_ERROR)
        app.login("maria@bravelia.test", "novaSenha99")
        app.assertHomeLoggedIn("maria@bravelia.test")
    }
}
