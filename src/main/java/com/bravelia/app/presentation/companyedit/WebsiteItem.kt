/*
 * Shows a full-width text field labelled Site whose text lives in a caller-owned MutableState, so
 * the owner sees the address as it is typed.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class WebsiteItem(
    private val websiteState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Edits are stored unchanged, and an empty field yields an empty string.
        OutlinedTextField(
            value = websiteState.value,
            onValueChange = { websiteState.value = it },
            label = { Text("Site") },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
