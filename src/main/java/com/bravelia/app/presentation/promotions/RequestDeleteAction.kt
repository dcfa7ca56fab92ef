/*
 * Binds one promotion to the view model's requestDelete so it can be passed as a callback.
 */
package com.bravelia.app.presentation.promotions

import com.bravelia.app.domain.model.Promotion

public class RequestDeleteAction(public val viewModel: PromotionsViewModel, public val promotion: Promotion) : () -> Unit {
    public override operator fun invoke() {
        viewModel.requestDelete(promotion)
    }
}
