package com.bravelia.app.presentation.media

// Default key/content type for lazy list items: always none
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null means the list falls back to its own default key and content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
