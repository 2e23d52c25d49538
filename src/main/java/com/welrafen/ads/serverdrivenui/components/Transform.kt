package com.welrafen.ads.serverdrivenui.components

import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.Data

/**
 * The UI class that draws a component: htmlText draws in a WebView, an unknown or missing type
 * draws the Unknown marker, and a component without data draws with empty data.
 */
@JvmName("transformComponent")
fun Component.transform(): ComponentUI = transform(this)

fun transform(component: Component): ComponentUI {
    val data = component.data ?: Data()
    return when (component.type) {
        ComponentType.Horizontal -> HorizontalUI(data)
        ComponentType.Vertical -> VerticalUI(data)
        ComponentType.Scroll -> ScrollUI(data)
        ComponentType.Image -> ImageUI(data)
        ComponentType.Button -> ButtonUI(data)
        ComponentType.Video -> VideoUI(data)
        ComponentType.Text -> TextViewUI(data)
        ComponentType.HtmlText -> WebViewHtmlTextUI(data)
        ComponentType.Spacer -> SpacerUI(data)
        ComponentType.Overlay -> OverlayUI(data)
        ComponentType.Unknown, null -> UnknownComponentUI(component)
    }
}
