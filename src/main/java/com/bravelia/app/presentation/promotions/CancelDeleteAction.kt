/*
 * Wraps the view model's cancelDelete call as a no-argument callback.
 */
package com.bravelia.app.presentation.promotions

public class CancelDeleteAction(private val viewModel: PromotionsViewModel) : () -> Unit {
    public override operator fun invoke() {
        viewModel.cancelDelete()
    }
}
