package com.bravelia.app.data

import com.bravelia.app.domain.model.LoginResult
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session rules under every call: an expired token is refreshed, a failed refresh logs out. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val stack = DataStack()

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() = runBlocking {
        // A negative lifetime makes the token issued at login already expired. The lifetime is set
        // back to 15 minutes before any call, so the refreshed token stays valid for the rest of
        // the test.
        stack.backend.accessTokenTtl = Duration.ofSeconds(-1)
        stack.login("joao@bravelia.test")
        stack.backend.accessTokenTtl = Duration.ofMinutes(15)
        val expired = stack.tokens.currentAccessToken()
        val usedRefresh = stack.tokens.currentRefreshToken()

        assertEquals("João Souza", stack.auth.getProfile().getOrThrow().name)
        assertNotEquals(expired, stack.tokens.currentAccessToken())
        assertNotEquals(usedRefresh, stack.tokens.currentRefreshToken())
        assertTrue(stack.auth.isLoggedIn.first())
        // A second authenticated call that uses the renewed token; the seed account owns four
        // companies.
        assertEquals(4, stack.companies.listMine().getOrThrow().size)
    }

    @Test
    fun failedRefreshClearsTheTokens() = runBlocking {
        stack.login("maria@bravelia.test")
        // The password is reset elsewhere: the server ends every session of the account.
        stack.auth.requestPasswordReset("maria@bravelia.test").getOrThrow()
        val code = stack.backend.mailedCode("maria@bravelia.test")!!
        stack.auth.confirmPasswordReset("maria@bravelia.test", code, "outraSenha1").getOrThrow()

        // The old token is rejected and its refresh fails, so the stored refresh token must be
        // gone afterwards.
        assertTrue(stack.auth.getProfile().isFailure)
        assertNull(stack.tokens.currentRefreshToken())
        assertFalse(stack.auth.isLoggedIn.first())
        // A cleared session does not block a fresh login with the new password.
        assertEquals(LoginResult.Success, stack.auth.login("maria@bravelia.test", "outraSenha1").getOrThrow())
    }
}
