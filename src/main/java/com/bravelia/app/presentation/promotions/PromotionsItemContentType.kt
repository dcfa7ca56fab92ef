/*
 * Adapts a per-promotion content-type function into a lookup by index over items.
 */
package com.bravelia.app.presentation.promotions

import com.bravelia.app.domain.model.Promotion

public class PromotionsItemContentType(
    private val contentType: Function1<Promotion, Any?>,
    private val items: List<Promotion>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
