/*
 * Content-type function that returns null for any promotion it receives.
 */
package com.bravelia.app.presentation.promotions

import com.bravelia.app.domain.model.Promotion

internal object PromotionsNullContentType : Function1<Promotion, Nothing?> {
    public override operator fun invoke(promotion: Promotion): Nothing? = null
}
