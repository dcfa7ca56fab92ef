/*
 * Provides the phone digit formatter and a Compose text field that stores only digits while
 * showing them masked.
 */
package com.bravelia.app.presentation.common

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

// Formats up to 11 digits as "(DD) NNNN-NNNN", or "(DD) NNNNN-NNNN" when there are 11 digits.
internal fun formatPhoneDigits(digits: String): String = buildString {
    // No digits gives an empty string rather than a lone "(".
    if (digits.isEmpty()) return@buildString
    append("(")
    append(digits.take(2))
    // The closing parenthesis appears only after a third digit, so "11" renders as "(11".
    if (digits.length > 2) append(") ")
    val rest = digits.drop(2)
    // For example, "11987654321" has 11 digits and becomes "(11) 98765-4321", while "1187654321"
    // becomes "(11) 8765-4321".
    val splitIndex = if (digits.length <= 10) 4 else 5
    append(rest.take(splitIndex))
    if (rest.length > splitIndex) append("-")
    append(rest.drop(splitIndex).take(4))
}

@Composable
fun PhoneTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Input is stripped to at most 11 digits before it reaches the caller, so the mask only ever
    // sees digits.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.filter(Char::isDigit).take(11)) },
        modifier = modifier,
        label = { Text(label) },
        placeholder = { Text("(00) 00000-0000") },
        singleLine = true,
        visualTransformation = BrazilPhoneVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}
