/*
 * Turns a per-promotion key function into a non-null key lookup by index into items.
 */
package com.bravelia.app.presentation.promotions

import com.bravelia.app.domain.model.Promotion

public class PromotionsItemKey(
    private val key: Function1<Promotion, Any>,
    private val items: List<Promotion>,
) : Function1<Int, Any> {
    public override operator fun invoke(index: Int): Any = key(items[index])
}
