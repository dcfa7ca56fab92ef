/*
 * Request body listing gallery media ids in their new order.
 */
package com.bravelia.app.data.remote

data class ReorderGalleryRequest(val mediaIds: List<String>)
