package com.bravelia.app.presentation.common

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class BrazilPhoneVisualTransformationTest {

    private val transformation = BrazilPhoneVisualTransformation()

    @Test
    fun formatsMobileNumberAndMapsTheCursorBothWays() {
        // Eleven digits: two for the area code and nine for the number.
        val out = transformation.filter(AnnotatedString("11987654321"))
        assertEquals("(11) 98765-4321", out.text.text)
        // Offset 3 ("119") lands after the first digit of the number, past "(11) ".
        assertEquals(6, out.offsetMapping.originalToTransformed(3))
        // A cursor on the "-" maps back to the digit before it.
        assertEquals(7, out.offsetMapping.transformedToOriginal(10))
    }

    @Test
    fun dropsPunctuationAndCapsAtElevenDigits() {
        val out = transformation.filter(AnnotatedString("+55 (11) 98765-4321"))
        // Only digits are kept, up to eleven: of 5511987654321, "21" is dropped and 55 becomes the
        // area code.
        assertEquals("(55) 11987-6543", out.text.text)
    }
}
