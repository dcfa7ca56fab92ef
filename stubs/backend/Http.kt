// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// request/response plumbing, JSON, multipart, TOTP and a tiny PNG maker.
package com.bravelia.stubs.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class ApiError(val status: Int, override val message: String) : RuntimeException(message)

internal fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    fun parse(text: String): Any? = adapter.fromJson(text)
    fun write(value: Any?): String = adapter.toJson(value)
}

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()
@Suppress("UNCHECKED_CAST")
internal fun Any?.objs(): List<Map<String, Any?>> = (this as? List<Any?>)?.map { it.obj() } ?: emptyList()

/** Non-blank string value, else null. */
internal fun Map<String, Any?>.string(key: String): String? = (this[key] as? String)?.takeIf { it.isNotBlank() }
internal fun Map<String, Any?>.double(key: String): Double? = when (val value = this[key]) {
    is Number -> value.toDouble()
    is String -> value.replace(',', '.').toDoubleOrNull()
    else -> null
}
internal fun Map<String, Any?>.int(key: String): Int? = double(key)?.toInt()
internal fun Map<String, Any?>.boolean(key: String): Boolean? = this[key] as? Boolean

internal class Part(val filename: String?, val contentType: String?, val bytes: ByteArray)

/** One API request: path parameters, query, JSON or multipart body and the caller's session. */
internal class Call(val exchange: HttpExchange, val store: Store, val params: Map<String, String>) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }
    private val raw: ByteArray by lazy { exchange.requestBody.readBytes() }

    /** The JSON body as an object; a top-level array comes back under "items". */
    val body: Map<String, Any?> by lazy {
        val text = String(raw, Charsets.UTF_8).trim()
        if (text.isEmpty()) emptyMap() else when (val parsed = runCatching { Json.parse(text) }.getOrElse { fail(400, "JSON inválido.") }) {
            is List<*> -> mapOf("items" to parsed)
            else -> parsed.obj()
        }
    }
    val parts: Map<String, Part> by lazy { multipart(exchange.requestHeaders.getFirst("Content-Type"), raw) }

    fun pathParam(name: String): String = params.getValue(name)
    fun queryParam(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun queryDouble(name: String): Double? = queryParam(name)?.let { it.toDoubleOrNull() ?: fail(400, "Parâmetro inválido: $name.") }
    fun queryFlag(name: String): Boolean = queryParam(name).equals("true", ignoreCase = true)

    /** The signed-in user, or null when no token was sent; a bad or expired token is a 401. */
    val userOrNull: User? by lazy {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return@lazy null
        store.userForAccessToken(header.removePrefix("Bearer").trim())
            ?: fail(401, "Sua sessão expirou. Entre novamente.")
    }
    val user: User get() = userOrNull ?: fail(401, "Entre na sua conta para continuar.")

    /** The company named by the path, which the signed-in user must own. */
    fun own(param: String = "companyId"): Company {
        val company = store.companies[pathParam(param)] ?: fail(404, "Empresa não encontrada.")
        if (company.ownerId != user.id) fail(403, "Você não tem acesso a esta empresa.")
        return company
    }

    fun file(): Part = parts["file"]?.takeIf { it.bytes.isNotEmpty() } ?: fail(422, "Envie um arquivo.")

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")
}

private fun multipart(contentType: String?, body: ByteArray): Map<String, Part> {
    val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"', ' ')
        ?.takeIf { it.isNotEmpty() } ?: fail(400, "Envio multipart inválido.")
    val text = String(body, Charsets.ISO_8859_1)
    val out = HashMap<String, Part>()
    for (chunk in text.split("--$boundary")) {
        val end = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
        val headers = chunk.substring(0, end)
        val name = Regex("[; ]name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
        val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
        val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(headers)?.groupValues?.get(1)?.trim()
        out[name] = Part(filename, type, chunk.substring(end + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
    return out
}

/** RFC 6238 codes: HMAC-SHA1, 30-second steps, 6 digits, base32 secrets. */
internal object Totp {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
    private val random = SecureRandom()

    fun newSecret(): String = ByteArray(20).also(random::nextBytes).let { bytes ->
        val sb = StringBuilder()
        var buffer = 0
        var bits = 0
        for (byte in bytes) {
            buffer = (buffer shl 8) or (byte.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                sb.append(ALPHABET[(buffer shr (bits - 5)) and 31])
                bits -= 5
            }
        }
        if (bits > 0) sb.append(ALPHABET[(buffer shl (5 - bits)) and 31])
        sb.toString()
    }

    private fun decode(secret: String): ByteArray {
        val out = ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (ch in secret.uppercase().filter { it in ALPHABET }) {
            buffer = (buffer shl 5) or ALPHABET.indexOf(ch)
            bits += 5
            if (bits >= 8) {
                out.write((buffer shr (bits - 8)) and 0xff)
                bits -= 8
            }
        }
        return out.toByteArray()
    }

    fun codeAt(secret: String, step: Long): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(decode(secret), "HmacSHA1")) }
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash[19].toInt() and 0xf
        val bin = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        return (bin % 1_000_000).toString().padStart(6, '0')
    }

    fun code(secret: String): String = codeAt(secret, System.currentTimeMillis() / 30_000)

    /** Accepts the current step and one step either side. */
    fun ok(secret: String, code: String?): Boolean {
        val step = System.currentTimeMillis() / 30_000
        return code != null && (-1..1).any { codeAt(secret, step + it) == code.trim() }
    }
}

/** A solid-colour PNG ("#RRGGBB"), so seed pictures need no binary files. */
internal fun solidPng(hex: String, width: Int = 320, height: Int = 200): ByteArray {
    val rgb = hex.removePrefix("#").toInt(16)
    val row = ByteArray(1 + width * 3).also { line ->
        for (column in 0 until width) {
            line[1 + column * 3] = (rgb shr 16).toByte()
            line[2 + column * 3] = (rgb shr 8).toByte()
            line[3 + column * 3] = rgb.toByte()
        }
    }
    val pixels = ByteArrayOutputStream().also { bos -> DeflaterOutputStream(bos).use { deflater -> repeat(height) { deflater.write(row) } } }
    val out = ByteArrayOutputStream()
    fun chunk(type: String, data: ByteArray) {
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        val typed = type.toByteArray() + data
        out.write(typed)
        out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
    }
    out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
