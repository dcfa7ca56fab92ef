/*
 * Names three price modes: none, by promo price, or by percent.
 */
package com.bravelia.app.presentation.promotions

internal enum class PriceMode { NONE, BY_PROMO_PRICE, BY_PERCENT }
