/*
 * Shows a red bracketed marker holding the component's type value in place of a real view; with a
 * null type the text reads [!!Unknown: null!!].
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.Component

class UnknownComponentUI(private val component: Component) : ComponentUI {

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        Text(
            text = "[!!Unknown: ${component.type?.value}!!]",
            color = Color.Red
        )
    }

    /**
     * Always reports content, so the marker is never treated as empty.
     */
    override fun isEmpty(adContext: AdContext) = false
}
