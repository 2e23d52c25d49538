/*
 * Shared sizing, visibility and tap handling for server-driven components. Implementers expose
 * optional dimensions and a visibility flag. size() turns the dimensions into a chain of Compose
 * layout modifiers. tapEvent() adds a click handler only when the component's data carries an
 * on-tap analytics entry.
 */
package com.welrafen.ads.serverdrivenui.models

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welrafen.ads.serverdrivenui.AdContext

interface FrameSupport {
    val adContext: AdContext
    var height: Int?
    var width: Int?
    var maxHeight: Float?
    var maxWidth: Float?
    val isVisible: ParsedBoolean?

    fun isEmpty(adContext: AdContext): Boolean
    /**
     * With no flag, the component is visible. With a flag, it is visible only when the context
     * resolves it to true, so an unresolved flag hides it.
     */
    fun isVisible(adContext: AdContext) = isVisible?.let { adContext.booleanValue(it) == true } ?: true

    fun Modifier.size(data: FrameSupport): Modifier {
        // A missing height or width becomes WRAP_CONTENT (-2). That value matches none of the
        // conditions below, so it adds no size modifier.
        val height = data.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val width = data.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // Zero or a negative maximum means no cap.
        val maxWidth = data.maxWidth ?: 0f
        val maxHeight = data.maxHeight ?: 0f

        // Any non-negative value, 0 included, fixes the size. requiredHeight overrides the
        // parent's constraints, while width below stays within them.
        val heightModifier = if (height >= 0) {
            Modifier.requiredHeight(height.dp)
        } else {
            Modifier
        }

        val widthModifier = if (width >= 0) {
            Modifier.width(width.dp)
        } else {
            Modifier
        }

        // -1 fills the available space
        val defaultHeightModifier = if (height == -1) {
            Modifier.fillMaxHeight()
        } else {
            Modifier
        }

        val defaultWidthModifier = if (width == -1) {
            Modifier.fillMaxWidth()
        } else {
            Modifier
        }

        val maxWidthModifier = if (maxWidth > 0) {
            Modifier.widthIn(max = maxWidth.dp)
        } else {
            Modifier
        }

        val maxHeightModifier = if (maxHeight > 0) {
            Modifier.heightIn(max = maxHeight.dp)
        } else {
            Modifier
        }

        // Exact sizes are chained first, then the fill modifiers for -1, then the max caps.
        // Changing this order changes which constraint each later modifier sees.
        return this
            .then(heightModifier)
            .then(widthModifier)
            .then(defaultHeightModifier)
            .then(defaultWidthModifier)
            .then(maxWidthModifier)
            .then(maxHeightModifier)
    }

    fun Modifier.tapEvent(data: Data?, adContext: AdContext): Modifier =
        data?.let {
            // Without an OnTap analytics entry, the modifier is returned unchanged and the
            // component is not clickable. A null data value behaves the same way.
            if (it.analytics?.get(AnalyticsEvent.OnTap) != null) {
                then(Modifier.clickable {
                    adContext.onTapEvent(data)
                })
            } else {
                this
            }
        } ?: this
}
