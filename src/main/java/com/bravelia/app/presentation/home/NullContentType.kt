/*
 * Content-type function that returns null for every item it is given.
 */
package com.bravelia.app.presentation.home

object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
