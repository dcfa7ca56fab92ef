/*
 * Wraps the view model's consumeActionError call as a no-argument callback object.
 */
package com.bravelia.app.presentation.promotions

public class ConsumeActionErrorAction(private val viewModel: PromotionsViewModel) : () -> Unit {
    public override operator fun invoke() {
        viewModel.consumeActionError()
    }
}
