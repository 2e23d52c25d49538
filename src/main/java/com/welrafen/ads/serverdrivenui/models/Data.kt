/*
 * Holds the display settings of one server-driven UI element, decoded with kotlinx.serialization:
 * padding, alignment, text styling, colors, sizes, scrolling, image source, click action,
 * visibility flags, analytics and child components. Every property is optional and defaults to
 * null, except components, so a payload that omits a field leaves it null.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

/**
 * Components defaults to an empty mutable list, so a decoded element with no children can be
 * appended to without a null check; it is null only when the payload sends null explicitly. All
 * properties are vars and can be changed after decoding.
 */
@Serializable
data class Data(
    var paddingTop: Float? = null,
    var paddingBottom: Float? = null,
    var paddingLeft: Float? = null,
    var paddingRight: Float? = null,

    var alignment: JAlignment? = null,
    var text: String? = null,
    var fontColor: String? = null,
    var background: String? = null,
    var borderColor: String? = null,
    var fontSize: ParsedNumber? = null,
    var minFontSize: ParsedNumber? = null,
    var letterSpacing: ParsedNumber? = null,
    var spacing: ParsedNumber? = null,
    var cornerRadius: Float? = null,
    var maxLines: ParsedNumber? = null,
    var borderWidth: Float? = null,
    var textPadding: Float? = null,
    var isUnderlined: Boolean? = null,
    var isItalic: Boolean? = null,
    var isBold: Boolean? = null,
    var fontFamily: String? = null,
    var fontWeight: Int? = null,
    var lineHeight: ParsedNumber? = null,
    var scrollAxis: ScrollAxis? = null,
    var showsIndicators: Boolean? = null,
    var scrollSeconds: Float? = null,
    var totalScrollAmount: Int? = null,
    var scrollCounter: Int? = null,
    var minLength: Float? = null,
    var maxWidth: Float? = null,
    var maxHeight: Float? = null,
    var weight: Float? = null,
    var width: Float? = null,
    var height: Float? = null,
    var url: String? = null,
    var components: MutableList<Component>? = arrayListOf(), /* sub elements */
    var tintColor: String? = null,
    var analytics: Map<AnalyticsEvent, AnalyticsData>? = null,
    var clickAction: ClickAction? = null,
    var isVisible: ParsedBoolean? = null,
    var isAutoScroll : ParsedBoolean? = null,
    var imageKey: String? = null,
    var cssStyle : String? = null,
    var isInlined : ParsedBoolean? = null,
    var alwaysShowScrollIndicator : ParsedBoolean? = null,
    var autoScrollSpeed : ParsedNumber? = null
)
