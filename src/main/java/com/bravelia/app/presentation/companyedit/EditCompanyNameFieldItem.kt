/*
 * Renders the company-name text field as a lazy list item, bound two-way to caller-owned state so
 * that each edit is written straight back.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// ── Nome ──────────────────────────────────────────────────────────────────────

internal class EditCompanyNameFieldItem(
  private val name: MutableState<String>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    OutlinedTextField(
      value         = name.value,
      onValueChange = { name.value = it },
      label         = { Text("Nome da empresa") },
      modifier      = Modifier.fillMaxWidth(),
    )
  }
}
