/*
 * Accepts empty text or a JSON object whose every key is made only of letters and digits; anything
 * else shows an error and returns false.
 */
package com.welrafen.ads.debug

import com.welrafen.ads.view.TextInput
import org.json.JSONObject

class AdParamsValidator(input: TextInput) : TextInput.TextInputValidator(input) {

    /**
     * matches() needs the whole key to fit, so "pos" passes while "ad_unit", "a-b" or an empty key
     * fail.
     */
    private val parameterName = Regex("[A-Za-z0-9]+", setOf(RegexOption.IGNORE_CASE))

    override fun validateInputType(): Boolean {
        val text: String = textInput.text
        if (text.isNotEmpty()) {
            // Whitespace-only text is rejected here because it does not start with '{', unlike the
            // blank input the array validators let through.
            if (!text.startsWith("{") || !text.endsWith("}")) {
                showError("Invalid Parameters JSON string")
                return false
            }
            try {
                val json = JSONObject(text)
                val names = json.keys()
                while (names.hasNext()) {
                    val name = names.next()
                    if (!parameterName.matches(name)) {
                        showError("Invalid Parameter key: $name")
                        return false
                    }
                }
            } catch (e: Exception) {
                showError("Invalid Parameters JSON string")
                return false
            }
        }
        return true
    }
}
