/*
 * Renders the top bar's three text buttons, each passing the view model's companyId to its own
 * navigation callback.
 */
package com.bravelia.app.presentation.advertiser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class AdvertiserDashboardTopBarActions(
    private val onEditCompany: (String) -> Unit,
    private val viewModel: AdvertiserDashboardViewModel,
    private val onOpenMedia: (String) -> Unit,
    private val onOpenPlans: (String) -> Unit,
) {
    @Composable
    fun RowScope.Actions() {
        // companyId is read inside the click lambda, so each tap uses the value current at that
        // moment, not the value at composition.
        TextButton(onClick = { onEditCompany(viewModel.companyId) }) {
            Text("Editar")
        }
        TextButton(onClick = { onOpenMedia(viewModel.companyId) }) {
            Text("Mídia")
        }
        TextButton(onClick = { onOpenPlans(viewModel.companyId) }) {
            Text("Planos")
        }
    }
}
