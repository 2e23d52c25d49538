package com.welrafen.ads.debug

import com.welrafen.ads.view.TextInput

class AdUnitIdValidator(input: TextInput) : TextInput.TextInputValidator(input) {

    // Regex for an ad unit id
    // starts with "/"
    // follows with a 1 or more digits
    // follows with 1 or more of "/<some text without white space>"
    // e.g. "/8668145/profpromomobileapp", "/4312434/profpromomobileapp/print/monograph.en",
    private val regexAdUnitId = Regex("\\/[0-9]+((\\/[^\\s]+))+", setOf(RegexOption.IGNORE_CASE))

    override fun validateInputType(): Boolean {
        val text: String = textInput.text
        var valid = true
        if (text.isNotEmpty()) {
            // The whole text must fit, so a trailing space or a missing leading "/" fails.
            valid = regexAdUnitId.matches(text)
            // The message appears only when showError is true. The result is returned regardless.
            if (!valid && showError) {
                showError("Invalid Ad Unit: $text")
            }
        }
        return valid
    }

}
