/*
 * Masks raw phone digits for display in a Compose text field, rendering at most 11 of them through
 * formatPhoneDigits and mapping cursor offsets between the digits and the masked text.
 */
package com.bravelia.app.presentation.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class BrazilPhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text.filter { it.isDigit() }.take(11)
        val formatted = formatPhoneDigits(digits)
        return TransformedText(
            AnnotatedString(formatted),
            object : OffsetMapping {
                // Formats just the first offset digits and uses the length of that result as the
                // cursor position in the masked text.
                override fun originalToTransformed(offset: Int): Int =
                    formatPhoneDigits(digits.take(offset.coerceIn(0, digits.length))).length

                override fun transformedToOriginal(offset: Int): Int {
                    val clamped = offset.coerceIn(0, formatted.length)
                    // Counts the digits before the cursor, so offset 5 in "(11) 98765-4321" maps
                    // back to 2.
                    return formatted.take(clamped).count(Char::isDigit)
                }
            },
        )
    }
}
