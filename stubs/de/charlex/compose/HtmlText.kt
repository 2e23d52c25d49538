/*
 * Stand-in for the HtmlText composable of the de.charlex.compose html-text library, which no
 * registry serves here: only the one signature the ad library's TextViewUI calls. The HTML goes
 * through android.text.Html into a TextView (AndroidView) styled from the arguments; links are
 * shown but not followed (taps reach the caller's modifier).
 */
package de.charlex.compose

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView

/** fontSize and letterSpacing in sp (letterSpacing also in em); lineHeight in sp, 1 or less keeps the font's own. */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: Float = 1f,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    val typeface = LocalFontFamilyResolver.current
        .resolve(fontFamily, fontWeight ?: FontWeight.Normal, fontStyle ?: FontStyle.Normal).value as? Typeface
    AndroidView(factory = { TextView(it) }, modifier = modifier) { view ->
        view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        if (color != Color.Unspecified) view.setTextColor(color.toArgb())
        if (fontSize.isSp) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
        typeface?.let { view.typeface = it }
        view.paintFlags = if (textDecoration?.contains(TextDecoration.Underline) == true) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        view.gravity = when (textAlign) {
            TextAlign.Center -> Gravity.CENTER_HORIZONTAL
            TextAlign.Right, TextAlign.End -> Gravity.END
            else -> Gravity.START
        }
        view.maxLines = maxLines
        view.ellipsize = if (overflow == TextOverflow.Ellipsis) TextUtils.TruncateAt.END else null
        view.letterSpacing = when {
            letterSpacing.isEm -> letterSpacing.value
            letterSpacing.isSp -> letterSpacing.value / view.textSize * view.resources.displayMetrics.scaledDensity
            else -> 0f
        }
        if (lineHeight > 1f) view.lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight, view.resources.displayMetrics).toInt()
    }
}
