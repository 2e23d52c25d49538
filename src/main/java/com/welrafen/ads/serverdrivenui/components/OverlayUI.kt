/*
 * Renders a server-described overlay: a Box that stacks its child components on top of one another
 * and is drawn above its siblings. Layout, background and child settings are copied from Data when
 * the object is built, while the AdContext arrives only with each Content call. Content stores
 * that context, skips everything when the overlay is hidden, then composes the children and
 * reports the appearance.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.ContainerSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber

internal class OverlayUI(private val data: Data): ComponentUI, ContainerSupport, BackgroundSupport {
    /**
     * Set at the start of Content, so reading it before the first composition throws; isEmpty
     * works from its own parameter instead.
     */
    override lateinit var adContext: AdContext

    override var width: Int? = data.width?.toInt()
    override var height: Int? = data.height?.toInt()
    override var weight: Float? = data.weight
    override var paddingTop: Float? = data.paddingTop
    override var paddingBottom: Float? = data.paddingBottom
    override var paddingLeft: Float? = data.paddingLeft
    override var paddingRight: Float? = data.paddingRight
    override var maxWidth: Float? = data.maxWidth
    override var maxHeight: Float? = data.maxHeight
    override val backgroundColor: String? = data.background
    override val spacing: ParsedNumber? = data.spacing
    override val alignment: JAlignment? = data.alignment
    override val components: List<ComponentUI> = data.components?.map { it.transform() } ?: emptyList()

    override val isVisible: ParsedBoolean? = data.isVisible

    // The overlay counts as empty only when every child is empty.
    override fun isEmpty(adContext: AdContext): Boolean {
        return components.all { it.isEmpty(adContext) }
    }

    @Composable
    override fun Content(
        adContext: AdContext,
        columnScope: ColumnScope?,
        rowScope: RowScope?,
    ) {
        this.adContext = adContext
        if (!isVisible(adContext)) return

        // Background is applied before padding, so the padding sits inside the colored area;
        // zIndex 1f draws the overlay above siblings left at the default of 0.
        val overlayModifier =
            Modifier
                .size(this)
                .background(this)
                .padding(this)
                .zIndex(1f)

        val boxModifier = overlayModifier.tapEvent(data, adContext)
        val boxAlignment = overlayAlignment()

        Box(modifier = boxModifier, contentAlignment = boxAlignment) {
            for (component in components) {
                // Box offers neither a column nor a row scope, so each child receives null for
                // both.
                component.Content(adContext, null, null)
            }
        }
        // Sent once when the overlay enters the composition past the visibility check, and
        // never when the overlay is hidden.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }
}
