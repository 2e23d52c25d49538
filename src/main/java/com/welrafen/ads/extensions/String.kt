package com.welrafen.ads.extensions

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Html
import androidx.compose.ui.graphics.Color
import java.net.URL
import java.util.HashMap
import java.util.Locale

/**
 * Regex to help find html tags
 */
val HtmlRegEx = ".*\\<[^>]+>.*".toRegex()
const val transparent = "transparent"
const val clear = "clear"

/**
 * Will return true if the string has an html tag.
 */
fun String.hasHtmlTags() = matches(HtmlRegEx)

/**
 * Removes any &lt;TAGS&gt; from a String.
 */
@Suppress("DEPRECATION")
fun String?.stripHtml(): String{
    return if (this == null) {
        ""
    } else {
        val str = this.trim()
        Html.fromHtml(str).toString()
    }
}

fun String?.htmlBold(makeBold: Boolean = true): String {
    val base = this ?: ""

    if (makeBold.not()) {
        return base
    }

    return "<strong>$base </strong>"
}

fun String?.htmlItalic(makeItalic: Boolean = true): String {
    val base = this ?: ""

    if (makeItalic.not()) {
        return base
    }

    return "<i>$base </i>"
}

fun String.htmlFontColor(hexColor: String) = "<font color=\"$hexColor\">$this</font>"

/**
 * Support https schemes, if the field doesn't start with "http://" or "https://"
 * we prefix it with "https://" by default.
 */
fun String.toHttps(): String {
    val s = this
    if (s.startsWith("https://")) {
        return s;
    } else if (s.startsWith("http://")) {
        return "https://" + s.removePrefix("http://");
    } else {
        return "https://" + s;
    }
}

/**
 * Will give a substring between two strings or will return null.
 */
fun String.inBetween(prefix: String, suffix: String, allowInner: Boolean = false): String? {
    return if(allowInner){
        val prefixIndex = indexOf(prefix)
        // Start skips only one character past the prefix index, so the result begins right after
        // the prefix's first character. Example: "a{b}c" with "{" and "}" gives "b".
        val start = prefixIndex + 1
        val end = indexOf(suffix, start)

        if (prefixIndex >= 0 && prefixIndex < end) {
            substring(start, end)
        } else {
            null
        }
    } else {
        // Strictly greater, so empty content returns null: "{}" gives null, and so does "{x}"
        // without both ends.
        if (startsWith(prefix) && endsWith(suffix) && length > (prefix.length + suffix.length)) {
            substring(prefix.length, length - suffix.length)
        } else {
            null
        }
    }
}

fun String.containsAfter(string1: String, string2: String): Boolean {
    val start = indexOf(string1)
    // string2 must start at least two characters past the start of string1; a missing string1
    // gives -1 and fails the check.
    val end = indexOf(string2, start + 2)
    return start >= 0 && start < end
}

/**
 * Will give a safe [Color] from a nullable [String].
 */
fun String?.toColor(): Color? {
    try {
        val colorString = this ?: ""
        // A value without "#" that is not transparent gets "#" prepended, e.g. "FF0000" parses as
        // "#FF0000". Null or unparseable input returns null.
        if (!colorString.startsWith("#") && this != null && !this.isTransparentString()) {
            return Color(android.graphics.Color.parseColor("#$colorString"))
        } else if (colorString.startsWith("#")) {
            return Color(android.graphics.Color.parseColor(colorString));
        } else if (this != null && this.isTransparentString()) {
            return Color.Transparent
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return null
}

private fun String.isTransparentString(): Boolean {
    // Matches the words anywhere in the string, ignoring case, so "CLEAR" counts as transparent.
    return this.contains(transparent, true) || this.contains(clear, true)
}

/**
 * Will normalize any string to titlecase
 * i.e lIGHT_GRAY -> Light Gray , DARK_gray -> Dark Gray
 */
@Suppress("DEPRECATION")
fun String.toTitleCase()
        = replace("_", " ").trim().lowercase().split("\\s+".toRegex()).map { it.capitalize() }.joinToString(" ")

fun String.parseBoolean(): Boolean {
    // Only "1" or "true" in any case is true; everything else is false.
    val str = this.lowercase(Locale.getDefault())
    return str == "1" || str == "true"
}

/**
 * Extracts the parameter name from a string with format {parameter:default value}.
 */
fun String.parameterName(): String? = inBetween("{", "}")

/**
 * Checks if the current string is a parameter.
 */
fun String.isValidParameter(): Boolean {
    return this.parameterName().isNullOrEmpty().not()
}

fun String.findAndReplaceWordsFromBrackets(keyValuePairNativeAdData: Map<String, Any?>): String {
    // Non-greedy groups match each pair separately; a bracket match leaves group 1 empty, so group
    // 2 is used.
    val pattern = "\\{(.*?)\\}|\\[(.*?)\\]".toRegex()
    val input = this

    // Keys missing from the map or mapped to null keep the original text, brackets included.
    // Example: "{name}" with name to "Bob" gives "Bob".
    val replacedText = pattern.replace(input) { matchResult ->
        val groupValue = matchResult.groupValues[1].ifEmpty { matchResult.groupValues[2] }

        (keyValuePairNativeAdData[groupValue] ?: matchResult.value).toString()
    }
    // Runs on the whole result, so quoted true/false outside placeholders is unquoted too.
    return replacedText.replaceBooleanValues()
}

private fun String.replaceBooleanValues(): String {
    return this.replace("\"true\"", "true")
        .replace("\"false\"", "false")
}

/**
 * Calculate the height of the content text.
 *
 */
fun String.estimateContentHeight(): Int {
    // Some magic to measure string height. Doesn't handle string wrapping and new lines.
    val paint = Paint()
    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    val bounds = Rect()
    paint.getTextBounds(this, 0, this.length , bounds)
    return bounds.height()
}

fun String.isValidUrl(): Boolean {
    return try {
        // The URL constructor throws for a missing or unknown protocol, so "example.com" is false.
        URL(this)
        true
    } catch (e: Exception) {
        false
    }
}

fun String.escapeWordsWithinQuotes(): String {
    val pattern = "\"(.*?)\"".toRegex()

    val input = this

    return pattern.replace(input) { matchResult ->
        "\\\"${matchResult.groupValues[1]}\\\""
    }
}

fun String.toProperCase(): String {
    // Hyphens also split words and become spaces: "foo-bar baz" gives "Foo Bar Baz".
    return this.lowercase()
        .split(" ", "-")
        .joinToString(" ") { word ->
            word.replaceFirstChar { anyChar -> if (anyChar.isLowerCase()) anyChar.titlecase(Locale.getDefault()) else anyChar.toString() }
        }
}
