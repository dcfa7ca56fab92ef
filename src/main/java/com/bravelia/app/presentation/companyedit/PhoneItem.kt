/*
 * Binds the shared PhoneTextField, labelled Telefone and spanning the full width, to a
 * caller-owned MutableState.
 */
package com.bravelia.app.presentation.companyedit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.bravelia.app.presentation.common.PhoneTextField

internal class PhoneItem(
    private val phoneState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Whatever string PhoneTextField reports is stored in phoneState unchanged.
        PhoneTextField(
            value = phoneState.value,
            onValueChange = { phoneState.value = it },
            label = "Telefone",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
