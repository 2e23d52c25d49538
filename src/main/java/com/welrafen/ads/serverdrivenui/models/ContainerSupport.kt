/*
 * Translates a container's optional alignment and spacing into Compose arrangements and alignments
 * for horizontal, vertical and overlay layouts. Every method reads the same two fields, so
 * changing one JAlignment mapping affects only the method that holds it.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.welrafen.ads.serverdrivenui.components.ComponentUI

interface ContainerSupport: FrameSupport, PaddingSupport {
    val weight: Float?
    val components: List<ComponentUI>
    val alignment: JAlignment?
    val spacing: ParsedNumber?

    fun horizontalArrangement() =
        spacing?.let {
            Arrangement.spacedBy(adContext.floatValue(it)?.dp ?: 0.dp)
        } ?:
        when (alignment) {
            JAlignment.SpaceAround -> Arrangement.SpaceAround
            JAlignment.SpaceEvenly -> Arrangement.SpaceEvenly
            JAlignment.SpaceBetween -> Arrangement.SpaceBetween
            JAlignment.Left -> Arrangement.Start
            JAlignment.Center -> Arrangement.Center
            JAlignment.Right -> Arrangement.End
            else -> Arrangement.Center
        }

    /**
     * This mirrors horizontalArrangement, but with Top and Bottom in place of Left and Right. A
     * Left or Right alignment therefore centers the content vertically.
     */
    fun verticalArrangement() =
        spacing?.let {
            Arrangement.spacedBy(adContext.floatValue(it)?.dp ?: 0.dp)
        } ?:
        when (alignment) {
            JAlignment.SpaceAround -> Arrangement.SpaceAround
            JAlignment.SpaceEvenly -> Arrangement.SpaceEvenly
            JAlignment.SpaceBetween -> Arrangement.SpaceBetween
            JAlignment.Top -> Arrangement.Top
            JAlignment.Center -> Arrangement.Center
            JAlignment.Bottom -> Arrangement.Bottom
            else -> Arrangement.Center
        }

    /**
     * A missing or non-horizontal alignment starts at Start, whereas the arrangement methods
     * default to Center.
     */
    fun horizontalAlignment(): Alignment.Horizontal {
        return when (alignment) {
            JAlignment.Left -> Alignment.Start
            JAlignment.Center -> Alignment.CenterHorizontally
            JAlignment.Right -> Alignment.End
            else -> Alignment.Start
        }
    }

    fun verticalAlignment() =
        when (alignment) {
            JAlignment.Top -> Alignment.Top
            JAlignment.Center -> Alignment.CenterVertically
            JAlignment.Bottom -> Alignment.Bottom
            else -> Alignment.Top
        }

    /**
     * Single edges pin to the start or top of the cross axis. For example, Top gives TopStart, not
     * TopCenter. Default and any unlisted value center the content.
     */
    fun overlayAlignment() =
        when (alignment) {
            JAlignment.Left -> Alignment.CenterStart
            JAlignment.Right -> Alignment.CenterEnd
            JAlignment.Center -> Alignment.Center
            JAlignment.Default -> Alignment.Center
            JAlignment.Top -> Alignment.TopStart
            JAlignment.Bottom -> Alignment.BottomStart
            JAlignment.TopLeft -> Alignment.TopStart
            JAlignment.TopRight -> Alignment.TopEnd
            JAlignment.BottomLeft -> Alignment.BottomStart
            JAlignment.BottomRight -> Alignment.BottomEnd
            else -> Alignment.Center
        }
}
