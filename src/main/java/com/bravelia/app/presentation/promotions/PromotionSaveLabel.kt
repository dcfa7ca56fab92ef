/*
 * Shows the save button text, switching to a progress label while saving is true.
 */
package com.bravelia.app.presentation.promotions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.PromotionSaveLabel(saving: Boolean) {
    Text(if (saving) "Salvando..." else "Salvar")
}
