/*
 * Runs each of the debug screen's validators against one shared TextInput. The errors helper sets
 * the validator and the text, validates with the error shown, and reads back the error TextView.
 * The last test checks that validate(false) keeps the error hidden, and that the shown error goes
 * away when the text changes.
 */
package com.welrafen.ads.debug

import android.widget.TextView
import com.welrafen.ads.R
import com.welrafen.ads.view.TextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad debug screen's validators: which ad units, parameters, sizes and format ids pass, and the error each failure shows. */
@RunWith(RobolectricTestRunner::class)
class AdDebugInputRulesTest {
    /**
     * The one input serves every case, and errors sets the validator again before each text, so no
     * case inherits another validator.
     */
    private val input = TextInput(RuntimeEnvironment.getApplication())

    /** Each text with the error it shows (empty when it passes). */
    private fun errors(validator: TextInput.TextInputValidator, vararg texts: String): List<String> = texts.map {
        input.setValidator(validator)
        input.text = it
        // The Boolean result is ignored here and only the shown error text is compared, so a
        // passing text reads as an empty string.
        validator.validate(true)
        input.findViewById<TextView>(R.id.textError).text.toString()
    }

    @Test
    fun adUnitsAreANetworkCodeThenPathsWithoutSpaces() {
        // An empty text passes. A unit is refused when it has no leading slash, has only a network
        // code, contains a space or has a network code that is not digits, and the message repeats
        // the text as typed.
        assertEquals(listOf("", "", "Invalid Ad Unit: 8668145/app", "Invalid Ad Unit: /8668145", "Invalid Ad Unit: /8668145/a b", "Invalid Ad Unit: /net/app"),
            errors(AdUnitIdValidator(input), "", "/4312434/profpromomobileapp/print/monograph.en", "8668145/app", "/8668145", "/8668145/a b", "/net/app"))
    }

    @Test
    fun parametersAreAJsonObjectWithLetterAndDigitKeys() {
        assertEquals(listOf("", "", "Invalid Parameter key: ad_unit", "Invalid Parameters JSON string", "Invalid Parameters JSON string", "Invalid Parameters JSON string"),
            errors(AdParamsValidator(input), "", """{"pos":"2420","adUnit2":"x"}""", """{"ad_unit":"x"}""", "[1]", " ", "{pos}"))
    }

    @Test
    fun sizesAndFormatIdsAreJsonArraysOfSizesAndNumbers() {
        // Blank text passes, and a value without brackets or with a bracket left open fails as a
        // whole array. A bad element is named in the message, for example 300x or null.
        assertEquals(listOf("", "", "Invalid Ad Size: 300x", "Invalid Banner Ad Size JSON array", "Invalid Banner Ad Size JSON array"),
            errors(AdSizesValidator(input), " ", """["300x250","320X50"]""", """["300x"]""", "300x250", "[300x250"))
        assertEquals(listOf("", "", "Invalid Ad Format ID: 12a", "Invalid Ad Format ID: null", "Invalid Banner Format IDs JSON array"),
            errors(AdFormatIdValidator(input), " ", """["12345",678]""", """["12a"]""", "[null]", "12345"))
    }

    @Test
    fun anErrorShowsOnlyWhenAskedForAndGoesOnceTheTextPasses() {
        val validator = AdUnitIdValidator(input)
        input.setValidator(validator)
        input.text = "app"
        assertEquals(false, validator.validate(false))
        assertEquals("", input.findViewById<TextView>(R.id.textError).text.toString())
        // Shows the error for "app", so the next steps can check that new text clears it without
        // another validate call.
        validator.validate(true)
        // typing a valid unit clears the error
        input.text = "/8668145/app"
        assertEquals("", input.findViewById<TextView>(R.id.textError).text.toString())
    }
}
