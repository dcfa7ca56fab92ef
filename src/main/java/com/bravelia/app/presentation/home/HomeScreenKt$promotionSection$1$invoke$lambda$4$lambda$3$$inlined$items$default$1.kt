package com.bravelia.app.presentation.home

import kotlin.jvm.internal.Lambda

class `HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$1` : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Ignores its argument and always returns null; the one shared INSTANCE serves every call.
     */
    override fun invoke(p0: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = `HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$1`()
    }
}
