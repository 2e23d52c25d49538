/*
 * Renders one server-described text element in Compose. The constructor copies each layout and
 * styling value from Data into the properties that the support interfaces read. Content stores the
 * AdContext and checks visibility. It then passes the text through getDynamicAdStrings and chooses
 * one of two renderers, depending on whether the text contains HTML tags. Both renderers get a
 * Modifier chain built from this object, and an appear event is sent for the data after drawing.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.welrafen.ads.compose.ui.AutoResizeText
import com.welrafen.ads.extensions.hasHtmlTags
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.ClickSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.FrameSupport
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.PaddingSupport
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import com.welrafen.ads.serverdrivenui.models.TextViewSupport
import de.charlex.compose.HtmlText

/**
 * The class is open and data is protected, so subclasses can read the raw model alongside the
 * copied properties.
 */
open class TextViewUI(protected val data: Data) :
    ComponentUI,
    FrameSupport,
    PaddingSupport,
    TextViewSupport,
    BackgroundSupport,
    ClickSupport,
    BorderSupport {

    /**
     * Assigned at the top of Content, so any read before the first Content call throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var adContext: AdContext

    /**
     * Size and padding fields are var while the styling fields are val; a null source value stays
     * null after toInt.
     */
    override var width: Int? = data.width?.toInt()
    override var height: Int? = data.height?.toInt()
    override var paddingTop: Float? = data.paddingTop
    override var paddingBottom: Float? = data.paddingBottom
    override var paddingLeft: Float? = data.paddingLeft
    override var paddingRight: Float? = data.paddingRight
    override var maxWidth: Float? = data.maxWidth
    override var maxHeight: Float? = data.maxHeight
    /**
     * These values are read once, when the object is built, so they reflect data as it was at
     * construction time.
     */
    override val text: String? = data.text
    override val urlString: String? = data.url
    override val fontColor: String? = data.fontColor
    override val fontSize: ParsedNumber? = data.fontSize
    override val minFontSize: ParsedNumber? = data.minFontSize
    override val fontFamily: String? = data.fontFamily
    override val fontWeight: Int? = data.fontWeight
    override val lineHeight: ParsedNumber? = data.lineHeight
    override val alignment: JAlignment? = data.alignment
    override val isItalic: Boolean? = data.isItalic
    override val isBold: Boolean? = data.isBold
    override val isUnderlined: Boolean? = data.isUnderlined
    override val backgroundColor: String? = data.background
    override val maxLines: ParsedNumber? = data.maxLines
    override val clickAction: ClickAction? = data.clickAction
    override val borderWidth: Float? = data.borderWidth
    override val borderColor: String? = data.borderColor
    override val cornerRadius: Int? = data.cornerRadius?.toInt()
    override val isVisible: ParsedBoolean? = data.isVisible
    override val letterSpacing: ParsedNumber? = data.letterSpacing

    /**
     * True only when text is present and has zero length: "" gives true, but a null text gives
     * false, so a missing text still counts as content.
     */
    override fun isEmpty(adContext: AdContext): Boolean {
        return text?.isEmpty() == true
    }

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        this.adContext = adContext
        // Returning here also skips the LaunchedEffect below, so a hidden element never reports an
        // appearance.
        if (!isVisible(adContext)) return

        // HTML content goes through HtmlText; plain text is auto-resized and gets a border
        if (text?.hasHtmlTags() == true) {
            // This branch leaves out the border modifier and minFontSize, so border settings and
            // the minimum font size have no effect on HTML text.
            HtmlText(
                text = adContext.getDynamicAdStrings(text.orEmpty()),
                modifier = Modifier
                    .size(this)
                    .background(this)
                    .clickability(data = data, adContext)
                    .padding(this),
                fontSize = fontSize(),
                fontFamily = fontFamily(),
                color = fontColor(),
                fontWeight = fontWeight(),
                fontStyle = fontStyle(),
                textDecoration = textDecoration(),
                textAlign = textAlign(),
                maxLines = maxLines(),
                letterSpacing = letterSpacing(),
                lineHeight = lineHeight(),
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            // A null text becomes an empty string before getDynamicAdStrings, and minFontSize is
            // passed only in this branch.
            AutoResizeText(
                text = adContext.getDynamicAdStrings(text.orEmpty()),
                modifier = Modifier
                    .size(this)
                    .background(this)
                    .border(this)
                    .clickability(data = data, adContext)
                    .padding(this),
                fontSize = fontSize(),
                minFontSize = minFontSize(),
                fontFamily = fontFamily(),
                color = fontColor(),
                fontWeight = fontWeight(),
                fontStyle = fontStyle(),
                textDecoration = textDecoration(),
                textAlign = textAlign(),
                lineHeight = lineHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines(),
                letterSpacing = letterSpacing(),
            )
        }
        // Sent once when this enters the composition, not on every recomposition.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }
}
