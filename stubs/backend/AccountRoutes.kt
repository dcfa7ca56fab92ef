// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// accounts, sessions, two-factor, password reset, legal consent and notifications.
package com.bravelia.stubs.backend

import java.net.URLEncoder
import java.time.Duration
import java.time.Instant

private const val PAGE = 20

internal fun Api.accountRoutes() {
    post("auth/register") {
        val name = body.string("name")?.trim() ?: fail(422, "Informe seu nome.")
        val email = body.string("email")?.trim()?.lowercase() ?: fail(422, "Informe seu e-mail.")
        val password = body.string("password") ?: fail(422, "Informe uma senha.")
        if (store.userByEmail(email) != null) fail(409, "Este e-mail já está cadastrado.")
        val account = User(newId("u"), name, email, password, emptyList())
        store.users[account.id] = account
        store.notify(account.id, "welcome", "Boas-vindas ao BraveLia", "Sua conta foi criada. Descubra os negócios da sua cidade!")
        store.issue(account)
    }
    post("auth/login") {
        val account = store.userByEmail(body.string("email"))?.takeIf { it.password == body["password"] }
            ?: fail(401, "E-mail ou senha incorretos.")
        if (account.totpSecret != null) {
            val twoFactorToken = store.token()
            store.twoFactor[twoFactorToken] = Session(account.id, Instant.now().plus(Duration.ofMinutes(5)))
            mapOf("requiresTwoFactor" to true, "twoFactorToken" to twoFactorToken)
        } else {
            store.issue(account) + ("requiresTwoFactor" to false)
        }
    }
    post("auth/2fa/login-verify") {
        val twoFactorToken = body.string("twoFactorToken")
        val session = store.twoFactor[twoFactorToken]?.takeIf { it.expiresAt.isAfter(Instant.now()) }
            ?: fail(401, "A verificação expirou. Entre novamente.")
        val account = store.users.getValue(session.userId)
        if (!Totp.ok(account.totpSecret ?: "", body.string("code"))) fail(422, "Código inválido.")
        store.twoFactor.remove(twoFactorToken)
        store.issue(account)
    }
    post("auth/refresh") {
        val userId = store.refresh.remove(body.string("refreshToken")) ?: fail(401, "Sua sessão expirou. Entre novamente.")
        store.issue(store.users.getValue(userId))
    }
    post("auth/logout") {
        store.refresh.remove(body.string("refreshToken"))
        exchange.requestHeaders.getFirst("Authorization")?.let { store.access.remove(it.removePrefix("Bearer").trim()) }
        null
    }
    get("auth/me") {
        val me = user
        mapOf("id" to me.id, "name" to me.name, "email" to me.email, "roles" to me.roles, "twoFactorEnabled" to (me.totpSecret != null))
    }
    post("auth/password-reset/request") {
        val email = body.string("email")?.trim()?.lowercase() ?: fail(422, "Informe seu e-mail.")
        if (store.userByEmail(email) != null) {
            val code = store.digits()
            store.resetCodes[email] = code
            store.mailed[email] = code
            StubBackend.log("e-mail para $email: seu código para redefinir a senha do BraveLia é $code")
        }
        null // the same answer whether or not the address has an account
    }
    post("auth/password-reset/confirm") {
        val email = body.string("email")?.trim()?.lowercase() ?: fail(422, "Informe seu e-mail.")
        val code = store.resetCodes[email]
        if (code == null || code != body.string("code")?.trim()) fail(422, "Código inválido ou expirado.")
        val password = body.string("newPassword") ?: fail(422, "Informe a nova senha.")
        val account = store.userByEmail(email)!!
        account.password = password
        store.resetCodes.remove(email)
        store.revokeSessions(account)
        store.notify(account.id, "security", "Senha alterada", "A senha da sua conta foi redefinida.")
        null
    }
    post("auth/2fa/setup") {
        val me = user
        if (me.totpSecret != null) fail(409, "A verificação em duas etapas já está ativa.")
        val secret = Totp.newSecret()
        me.pendingSecret = secret
        val label = URLEncoder.encode("BraveLia:${me.email}", "UTF-8").replace("+", "%20")
        mapOf("secret" to secret, "otpauthUrl" to "otpauth://totp/$label?secret=$secret&issuer=BraveLia")
    }
    post("auth/2fa/enable") {
        val me = user
        val secret = me.pendingSecret ?: fail(409, "Inicie a configuração da verificação em duas etapas primeiro.")
        if (!Totp.ok(secret, body.string("code"))) fail(422, "Código inválido.")
        me.totpSecret = secret
        me.pendingSecret = null
        null
    }
    post("auth/2fa/disable") {
        val me = user
        val secret = me.totpSecret ?: fail(409, "A verificação em duas etapas não está ativa.")
        if (!Totp.ok(secret, body.string("code"))) fail(422, "Código inválido.")
        me.totpSecret = null
        null
    }

    get("legal/status/me") {
        val me = user
        listOf("terms", "privacy").associateWith { type ->
            val version = store.legalDoc(type)!!.string("version")
            mapOf("accepted" to (me.accepted[type] == version), "currentVersion" to version)
        }
    }
    get("legal/{type}") {
        val doc = store.legalDoc(pathParam("type")) ?: fail(404, "Documento não encontrado.")
        mapOf("type" to pathParam("type"), "version" to doc["version"], "content" to doc["content"])
    }
    post("legal/accept") {
        val me = user
        val type = body.string("type") ?: ""
        val doc = store.legalDoc(type) ?: fail(422, "Tipo de documento inválido.")
        me.accepted[type] = doc.string("version")!!
        null
    }

    get("notifications") {
        val mine = store.notices.asReversed().filter { it.userId == user.id }.sortedByDescending { it.createdAt }
        val from = queryParam("cursor")?.toIntOrNull()?.coerceIn(0, mine.size) ?: 0
        val page = mine.drop(from).take(PAGE)
        mapOf(
            "items" to page.map {
                mapOf("id" to it.id, "type" to it.type, "title" to it.title, "body" to it.body, "entityType" to it.entityType,
                    "entityId" to it.entityId, "readAt" to iso(it.readAt), "createdAt" to iso(it.createdAt))
            },
            "nextCursor" to (from + PAGE).takeIf { it < mine.size }?.toString(),
        )
    }
    get("notifications/unread-count") {
        val me = user
        mapOf("count" to store.notices.count { it.userId == me.id && it.readAt == null })
    }
    post("notifications/read-all") {
        val me = user
        store.notices.filter { it.userId == me.id && it.readAt == null }.forEach { it.readAt = now() }
        null
    }
    post("notifications/{id}/read") {
        val notice = store.notices.find { it.id == pathParam("id") && it.userId == user.id } ?: fail(404, "Notificação não encontrada.")
        if (notice.readAt == null) notice.readAt = now()
        null
    }
    delete("notifications/{id}") {
        val me = user
        if (!store.notices.removeIf { it.id == pathParam("id") && it.userId == me.id }) fail(404, "Notificação não encontrada.")
        null
    }
}
