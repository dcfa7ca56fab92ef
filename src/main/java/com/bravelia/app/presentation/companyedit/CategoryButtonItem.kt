/*
 * Renders a full-width outlined button in a lazy list item that shows the chosen category name and
 * opens the category picker by setting a flag held in caller-owned state.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// ── Botão de categoria ────────────────────────────────────────────────────────

internal class CategoryButtonItem(
  private val showCategoryPicker: MutableState<Boolean>,
  private val categoryName: MutableState<String>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    OutlinedButton(
      onClick  = { showCategoryPicker.value = true },
      modifier = Modifier.fillMaxWidth(),
    ) {
      // A name that is empty or only whitespace falls back to a placeholder prompt.
      Text(categoryName.value.ifBlank { "Escolher categoria" })
    }
  }
}
