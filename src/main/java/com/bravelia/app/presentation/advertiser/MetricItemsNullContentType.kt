/*
 * A content-type function that gives every item the same null type.
 */
package com.bravelia.app.presentation.advertiser

object MetricItemsNullContentType : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
