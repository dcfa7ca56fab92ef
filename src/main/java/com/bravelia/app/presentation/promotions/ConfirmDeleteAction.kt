/*
 * Wraps the view model's confirmDelete call as a no-argument callback.
 */
package com.bravelia.app.presentation.promotions

public class ConfirmDeleteAction(private val viewModel: PromotionsViewModel) : () -> Unit {
    public override operator fun invoke() {
        viewModel.confirmDelete()
    }
}
