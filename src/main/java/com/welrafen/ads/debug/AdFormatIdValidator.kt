/*
 * Checks that a text input holds a JSON array whose every entry parses as a Long. The first
 * failure shows an error and returns false; blank input counts as valid.
 */
package com.welrafen.ads.debug

import com.welrafen.ads.view.TextInput
import org.json.JSONArray

class AdFormatIdValidator(input: TextInput) : TextInput.TextInputValidator(input) {

    override fun validateInputType(): Boolean {
        val text: String = textInput.text
        if (text.trim().isEmpty()) return true
        if (text.isNotEmpty()) {
            // Spaces around the brackets fail here, so " [1]" is rejected, while "   " already
            // passed above.
            if (!text.startsWith("[") || !text.endsWith("]")) {
                showError("Invalid Banner Format IDs JSON array")
                return false
            }
            try {
                val arrayJson = JSONArray(text)
                for (i in 0 until arrayJson.length()) {
                    val formatId = arrayJson.getString(i)
                    // "123" passes; "12a", "" or a number beyond the Long range fails.
                    if (formatId.toLongOrNull() == null) {
                        showError("Invalid Ad Format ID: $formatId")
                        return false
                    }
                }
            } catch (e: Exception) {
                showError("Invalid Banner Format IDs JSON array")
                return false
            }
        }
        return true
    }
}
