/*
 * Wraps the view model's start-editing-address call as a plain no-argument function value.
 */
package com.bravelia.app.presentation.companyedit

// ── Referência a EditCompanyViewModel.startEditingAddress ─────────────────────
internal class StartEditingAddressReference(

  private val viewModel: EditCompanyViewModel

) : () -> Unit {

  override fun invoke() = viewModel.startEditingAddress()
}
