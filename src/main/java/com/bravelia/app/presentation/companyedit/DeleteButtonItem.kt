/*
 * Renders a full-width outlined button, tinted with the theme's error color, that forwards each
 * tap to the caller's delete-request callback.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// ── Excluir permanentemente ───────────────────────────────────────────────────

internal class DeleteButtonItem(
  private val saving: Boolean,
  private val onRequestDelete: () -> Unit,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    OutlinedButton(
      onClick  = { onRequestDelete() },
      enabled  = !saving,
      modifier = Modifier.fillMaxWidth(),
      colors   = ButtonDefaults.outlinedButtonColors(
        contentColor = MaterialTheme.colorScheme.error,
      ),
    ) { Text("Excluir permanentemente") }
  }
}
