package com.bravelia.app.presentation.advertiser

// Default per-item lambda: yields no value for any item.
internal object GalleryReviewItemContentTypeDefault : (Any?) -> Any? {
    /**
     * Return type narrowed to Nothing?, which still satisfies the Any? function type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
