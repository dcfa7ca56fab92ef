package com.bravelia.app.presentation.home

import kotlin.jvm.internal.Lambda

class `HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$3`(private val contentType: (Any?) -> Any?, private val items: List<*>) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return invoke((p0 as Number).toInt())
    }

    /**
     * An index outside items throws; the content type is taken from the item, not the index.
     */
    fun invoke(p0: Int): Any? {
        return contentType(items[p0])
    }
}
