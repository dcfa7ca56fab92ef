/*
 * Wraps the view model's openForm call as a no-argument callback.
 */
package com.bravelia.app.presentation.promotions

public class OpenFormAction(private val viewModel: PromotionsViewModel) : () -> Unit {
    public override operator fun invoke() {
        viewModel.openForm()
    }
}
