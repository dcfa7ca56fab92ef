/*
 * Distinguishes two kinds of item: PRODUCT or SERVICE.
 */
package com.bravelia.app.domain.model

enum class ProductType { PRODUCT, SERVICE }
