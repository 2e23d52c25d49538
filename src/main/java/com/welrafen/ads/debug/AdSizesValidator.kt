/*
 * Accepts empty or whitespace-only text, or else a JSON array whose every entry has the form
 * digits, x, digits. The first bad entry or a parse failure shows an error and returns false.
 */
package com.welrafen.ads.debug

import com.welrafen.ads.view.TextInput
import org.json.JSONArray

class AdSizesValidator(input: TextInput) : TextInput.TextInputValidator(input) {

    /**
     * IGNORE_CASE lets "320X50" pass as well as "320x50"; "fluid" or "320x" fail.
     */
    val regexAdSize = Regex("^[0-9]+x[0-9]+$", setOf(RegexOption.IGNORE_CASE))

    override fun validateInputType(): Boolean {
        val text: String = textInput.text
        if (text.isNotEmpty()) {
            if (text.trim().isEmpty()) return true
            // Whitespace around the brackets, as in " [\"1x1\"]", fails this check.
            if (!text.startsWith("[") || !text.endsWith("]")) {
                showError("Invalid Banner Ad Size JSON array")
                return false
            }
            try {
                val arrayJson = JSONArray(text)
                for (i in 0 until arrayJson.length()) {
                    val adSize = arrayJson.getString(i)
                    if (!regexAdSize.matches(adSize)) {
                        showError("Invalid Ad Size: $adSize")
                        return false
                    }
                }
            } catch (e: Exception) {
                showError("Invalid Banner Ad Size JSON array")
                return false
            }
        }
        return true
    }
}
