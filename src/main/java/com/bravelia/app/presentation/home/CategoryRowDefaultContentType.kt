package com.bravelia.app.presentation.home

// Every item gets the same (null) value.
internal object CategoryRowDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item gives all of them the same value.
     */
    override fun invoke(item: Any?): Nothing? {
        // One shared content type lets the row reuse any tile's composition for another tile.
        return null
    }
}
