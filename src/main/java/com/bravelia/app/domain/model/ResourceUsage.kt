package com.bravelia.app.domain.model

/** Uso/limite simples de um recurso (`limit` nulo = ilimitado). */
data class ResourceUsage(val used: Int, val limit: Int?) {
    /**
     * Clamped at zero, so used 12 with limit 10 gives 0 rather than -2; null when unlimited.
     */
    val remaining: Int? get() = limit?.let { (it - used).coerceAtLeast(0) }
    /**
     * Reaching the limit exactly counts as at limit; an unlimited resource never is.
     */
    val atLimit: Boolean get() = limit?.let { used >= it } ?: false
}
