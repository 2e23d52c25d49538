/*
 * Renders a server-supplied container as a Compose Row of child components. Layout, border and
 * background settings are copied from Data when the object is built, and the children are
 * transformed once at that point; Content then draws them left to right.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ContainerSupport
import com.welrafen.ads.serverdrivenui.models.Data

class HorizontalUI(private val data: Data) : ComponentUI, ContainerSupport, BorderSupport, BackgroundSupport {

    override lateinit var adContext: AdContext
    override var width = data.width?.toInt()
    override var height = data.height?.toInt()
    override var weight = data.weight
    override var paddingTop = data.paddingTop
    override var paddingBottom = data.paddingBottom
    override var paddingLeft = data.paddingLeft
    override var paddingRight = data.paddingRight
    override var maxWidth = data.maxWidth
    override var maxHeight = data.maxHeight
    override val backgroundColor = data.background
    override val spacing = data.spacing
    override val alignment = data.alignment
    /**
     * Children are built once at construction, and a null list becomes empty.
     */
    override val components = data.components?.map { transform(it) } ?: listOf()
    override val isVisible = data.isVisible
    override val borderWidth: Float? = data.borderWidth
    override val borderColor: String? = data.borderColor
    override val cornerRadius: Int? = data.cornerRadius?.toInt()

    @Composable
    override fun Content(adContext: AdContext, colScope: ColumnScope?, rowScope: RowScope?) {
        // adContext is lateinit and assigned only here, so Content must run before anything reads
        // it.
        this.adContext = adContext
        if (!isVisible(adContext)) { return }

        // Padding comes after background and border, so it insets the children inside them.
        var modifier = Modifier.size(this).background(this).border(this).padding(this).tapEvent(data, adContext)
        Row(modifier, horizontalArrangement(), verticalAlignment()) {
            // Children get this RowScope and no ColumnScope, so they can use row-specific layout.
            components.forEach { it.Content(adContext, null, this) }
        }
        // Keyed on data, so it runs on entering composition, not on each recomposition, and never
        // when hidden.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }

    override fun isEmpty(adContext: AdContext): Boolean {
        // all() on an empty list is true, so a container with no children counts as empty.
        return components.all { it.isEmpty(adContext) }
    }
}
