/*
 * Renders a full-width outlined button in a lazy list item that calls the caller's suspend-toggle
 * callback. It is disabled while saving, and its label depends on the company's current status.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bravelia.app.domain.model.ManagedCompanyStatus

// ── Suspender / Reativar ──────────────────────────────────────────────────────

internal class SuspendButtonItem(
  private val saving: Boolean,
  private val onToggleSuspend: () -> Unit,
  private val state: EditCompanyUiState.Ready,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    OutlinedButton(
      onClick  = { onToggleSuspend() },
      enabled  = !saving,
      modifier = Modifier.fillMaxWidth(),
    ) {
      Text(
        if (state.status == ManagedCompanyStatus.SUSPENDED) "Reativar empresa"
        else "Suspender empresa temporariamente"
      )
    }
  }
}
