package com.bravelia.app.presentation.home

import kotlin.jvm.internal.Lambda

class `HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$2`(private val key: (Any?) -> Any?, private val items: List<*>) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // The boxed argument must be a Number, otherwise the cast throws before any lookup.
        return invoke((p0 as Number).toInt())
    }

    fun invoke(p0: Int): Any? {
        return key(items[p0])
    }
}
