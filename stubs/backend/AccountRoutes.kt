// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// accounts, sessions, two-factor, password reset, legal consent and notifications.
package com.bravelia.stubs.backend

import java.net.URLEncoder
import java.time.Duration
import java.time.Instant

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private const val PAGE = 20

private fun checkPassword(pw: String?): String {
    if (pw == null || pw.length < 8) fail(422, "A senha deve ter pelo menos 8 caracteres.")
    return pw
}

internal fun Api.accountRoutes() {
    post("auth/register") {
        val name = body.s("name")?.trim() ?: fail(422, "Informe seu nome.")
        val email = body.s("email")?.trim()?.lowercase()?.takeIf { EMAIL.matches(it) } ?: fail(422, "Informe um e-mail válido.")
        val password = checkPassword(body.s("password"))
        if (store.userByEmail(email) != null) fail(409, "Este e-mail já está cadastrado.")
        val u = User(newId("u"), name, email, password, emptyList())
        store.users[u.id] = u
        store.notify(u.id, "welcome", "Boas-vindas ao BraveLia", "Sua conta foi criada. Descubra os negócios da sua cidade!")
        store.issue(u)
    }
    post("auth/login") {
        val u = store.userByEmail(body.s("email"))?.takeIf { it.password == body["password"] }
            ?: fail(401, "E-mail ou senha incorretos.")
        if (u.totpSecret != null) {
            val t = store.token()
            store.twoFactor[t] = Session(u.id, Instant.now().plus(Duration.ofMinutes(5)))
            mapOf("requiresTwoFactor" to true, "twoFactorToken" to t)
        } else {
            store.issue(u) + ("requiresTwoFactor" to false)
        }
    }
    post("auth/2fa/login-verify") {
        val t = body.s("twoFactorToken")
        val session = store.twoFactor[t]?.takeIf { it.expiresAt.isAfter(Instant.now()) }
            ?: fail(401, "A verificação expirou. Entre novamente.")
        val u = store.users.getValue(session.userId)
        if (!Totp.ok(u.totpSecret ?: "", body.s("code"))) fail(422, "Código inválido.")
        store.twoFactor.remove(t)
        store.issue(u)
    }
    post("auth/refresh") {
        val userId = store.refresh.remove(body.s("refreshToken")) ?: fail(401, "Sua sessão expirou. Entre novamente.")
        store.issue(store.users.getValue(userId))
    }
    post("auth/logout") {
        store.refresh.remove(body.s("refreshToken"))
        ex.requestHeaders.getFirst("Authorization")?.let { store.access.remove(it.removePrefix("Bearer").trim()) }
        null
    }
    get("auth/me") {
        val u = user
        mapOf("id" to u.id, "name" to u.name, "email" to u.email, "roles" to u.roles, "twoFactorEnabled" to (u.totpSecret != null))
    }
    post("auth/password-reset/request") {
        val email = body.s("email")?.trim()?.lowercase()?.takeIf { EMAIL.matches(it) } ?: fail(422, "Informe um e-mail válido.")
        if (store.userByEmail(email) != null) {
            val code = store.digits()
            store.resetCodes[email] = code
            store.mailed[email] = code
            StubBackend.log("e-mail para $email: seu código para redefinir a senha do BraveLia é $code")
        }
        null // the same answer whether or not the address has an account
    }
    post("auth/password-reset/confirm") {
        val email = body.s("email")?.trim()?.lowercase() ?: fail(422, "Informe um e-mail válido.")
        val code = store.resetCodes[email]
        if (code == null || code != body.s("code")?.trim()) fail(422, "Código inválido ou expirado.")
        val password = checkPassword(body.s("newPassword"))
        val u = store.userByEmail(email)!!
        u.password = password
        store.resetCodes.remove(email)
        store.revokeSessions(u)
        store.notify(u.id, "security", "Senha alterada", "A senha da sua conta foi redefinida.")
        null
    }
    post("auth/2fa/setup") {
        val u = user
        if (u.totpSecret != null) fail(409, "A verificação em duas etapas já está ativa.")
        val secret = Totp.newSecret()
        u.pendingSecret = secret
        val label = URLEncoder.encode("BraveLia:${u.email}", "UTF-8").replace("+", "%20")
        mapOf("secret" to secret, "otpauthUrl" to "otpauth://totp/$label?secret=$secret&issuer=BraveLia")
    }
    post("auth/2fa/enable") {
        val u = user
        val secret = u.pendingSecret ?: fail(409, "Inicie a configuração da verificação em duas etapas primeiro.")
        if (!Totp.ok(secret, body.s("code"))) fail(422, "Código inválido.")
        u.totpSecret = secret
        u.pendingSecret = null
        null
    }
    post("auth/2fa/disable") {
        val u = user
        val secret = u.totpSecret ?: fail(409, "A verificação em duas etapas não está ativa.")
        if (!Totp.ok(secret, body.s("code"))) fail(422, "Código inválido.")
        u.totpSecret = null
        null
    }

    get("legal/status/me") {
        val u = user
        listOf("terms", "privacy").associateWith { type ->
            val version = store.legalDoc(type)!!.s("version")
            mapOf("accepted" to (u.accepted[type] == version), "currentVersion" to version)
        }
    }
    get("legal/{type}") {
        val doc = store.legalDoc(p("type")) ?: fail(404, "Documento não encontrado.")
        mapOf("type" to p("type"), "version" to doc["version"], "content" to doc["content"])
    }
    post("legal/accept") {
        val u = user
        val type = body.s("type") ?: ""
        val doc = store.legalDoc(type) ?: fail(422, "Tipo de documento inválido.")
        u.accepted[type] = doc.s("version")!!
        null
    }

    get("notifications") {
        val mine = store.notices.asReversed().filter { it.userId == user.id }.sortedByDescending { it.createdAt }
        val from = q("cursor")?.toIntOrNull()?.coerceIn(0, mine.size) ?: 0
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
        val u = user
        mapOf("count" to store.notices.count { it.userId == u.id && it.readAt == null })
    }
    post("notifications/read-all") {
        val u = user
        store.notices.filter { it.userId == u.id && it.readAt == null }.forEach { it.readAt = now() }
        null
    }
    post("notifications/{id}/read") {
        val n = store.notices.find { it.id == p("id") && it.userId == user.id } ?: fail(404, "Notificação não encontrada.")
        if (n.readAt == null) n.readAt = now()
        null
    }
    delete("notifications/{id}") {
        val u = user
        if (!store.notices.removeIf { it.id == p("id") && it.userId == u.id }) fail(404, "Notificação não encontrada.")
        null
    }
}
