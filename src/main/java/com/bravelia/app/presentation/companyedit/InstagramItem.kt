/*
 * Shows a full-width Instagram text field whose text lives in a caller-owned MutableState, so the
 * owner of that state sees the handle as it is typed.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class InstagramItem(
    private val instagramState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Each edit is stored unchanged, with no trimming or validation.
        OutlinedTextField(
            value = instagramState.value,
            onValueChange = { instagramState.value = it },
            label = { Text("Instagram") },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
