package com.bravelia.app.core.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * Turns a failed call into a message for the user: the server's own text from an error body such
 * as {"message": "..."} (or {"error": "..."}), else the given fallback.
 */
@Singleton
class ApiErrorParser @Inject constructor(
    moshi: Moshi,
) {
    private val adapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )

    fun messageFor(error: Throwable, fallback: String): String {
        if (error !is HttpException) return fallback
        // Unreadable, non-JSON or non-object bodies give null and so the fallback; the body can be
        // read once only.
        val body = runCatching { error.response()?.errorBody()?.string()?.let(adapter::fromJson) }.getOrNull()
        // "message" wins over "error", and blank or non-string values are skipped:
        // {"error":"x","message":""} gives "x".
        return listOf("message", "error")
            .firstNotNullOfOrNull { key -> (body?.get(key) as? String)?.takeIf { it.isNotBlank() } }
            ?: fallback
    }
}
