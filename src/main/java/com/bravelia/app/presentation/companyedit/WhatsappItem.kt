/*
 * Follows the same pattern as the phone field for the WhatsApp number: the shared PhoneTextField
 * at full width, bound to a caller-owned MutableState.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.bravelia.app.presentation.common.PhoneTextField

internal class WhatsappItem(
    private val whatsappState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Reported text is stored in whatsappState unchanged, and recomposition reads it back
        // here.
        PhoneTextField(
            value = whatsappState.value,
            onValueChange = { whatsappState.value = it },
            label = "WhatsApp",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
