/*
 * Renders the company edit form's primary save button as a lazy list item. On tap it passes the
 * current values of seven caller-owned text states to the save callback. All of them are Strings,
 * so their order must match the callback's parameters, or values land in the wrong field without
 * any error. The button stays disabled while saving or while the name is blank.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary

// ── Botão salvar ──────────────────────────────────────────────────────────────

internal class SaveButtonItem(
  private val saving: Boolean,
  private val onSave: (
    name: String,
    categoryId: String,
    phone: String,
    whatsapp: String,
    instagram: String,
    website: String,
    description: String,
  ) -> Unit,
  private val name: MutableState<String>,
  private val categoryId: MutableState<String>,
  private val phone: MutableState<String>,
  private val whatsapp: MutableState<String>,
  private val instagram: MutableState<String>,
  private val website: MutableState<String>,
  private val description: MutableState<String>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    Button(
      onClick  = { onSave(name.value, categoryId.value, phone.value, whatsapp.value, instagram.value, website.value, description.value) },
      enabled  = !saving && name.value.isNotBlank(),
      modifier = Modifier.fillMaxWidth(),
      colors   = ButtonDefaults.buttonColors(
        containerColor = tealPrimary,
        contentColor   = tealOnPrimary,
      ),
    ) {
      Text(if (saving) "Salvando..." else "Salvar alterações")
    }
  }
}
