/*
 * Draws a spacer of fixed length, or one stretching into leftover space, in whichever scope it is
 * given, and reports an appear event to the ad context.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.SpacerSupport

class SpacerUI(private val data: Data) : ComponentUI, SpacerSupport {
    override val minLength: Float? = data.minLength

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        // Column scope wins when both are given; with neither, nothing is drawn but the appear
        // event still fires.
        columnScope?.Compose()?: rowScope?.Compose()

        // Keyed on data, so it fires on entering composition and again only when data changes.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }

    @Composable
    fun ColumnScope.Compose() {
        // When Modifier.height() gives null, the spacer takes weight 1 of the leftover space.
        Spacer(Modifier.height() ?: Modifier.weight(1f))
    }

    @Composable
    fun RowScope.Compose() {
        Spacer(Modifier.width() ?: Modifier.weight(1f))
    }

    /**
     * A spacer never counts as empty.
     */
    override fun isEmpty(adContext: AdContext): Boolean {
        return false
    }
}
