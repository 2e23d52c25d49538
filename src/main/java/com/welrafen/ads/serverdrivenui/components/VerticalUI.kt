/*
 * Renders a server-described vertical container: the constructor copies layout, style, click and
 * visibility fields from a Data record and turns each child record into a ComponentUI once.
 * Content stores the AdContext and stops early if the container is hidden. It then builds a
 * modifier chain from its own properties and lays the children out top to bottom in a Column.
 * After the column is composed while visible, an appear event goes to the AdContext.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.ClickSupport
import com.welrafen.ads.serverdrivenui.models.ContainerSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber

class VerticalUI(private val data: Data) : ComponentUI, ContainerSupport, BackgroundSupport, BorderSupport, ClickSupport {

    /**
     * Assigned at the start of every Content call, before the visibility check; reading it before
     * the first call throws UninitializedPropertyAccessException.
     */
    override lateinit var adContext: AdContext

    override var width: Int?              = data.width?.toInt()
    override var height: Int?             = data.height?.toInt()
    override var weight: Float?           = data.weight
    override var paddingTop: Float?       = data.paddingTop
    override var paddingBottom: Float?    = data.paddingBottom
    override var paddingLeft: Float?      = data.paddingLeft
    override var paddingRight: Float?     = data.paddingRight
    override var maxWidth: Float?         = data.maxWidth
    override var maxHeight: Float?        = data.maxHeight
    override val backgroundColor: String? = data.background
    override val spacing: ParsedNumber?   = data.spacing
    override val alignment: JAlignment?   = data.alignment
    /**
     * Children are built once at construction, so every later Content call reuses the same
     * instances; a null child list becomes an empty one.
     */
    override val components: List<ComponentUI> = data.components?.map { transform(it) } ?: emptyList()
    override var borderWidth: Float?       = data.borderWidth
    override var borderColor: String?      = data.borderColor
    override val urlString: String?        = data.url
    override val cornerRadius: Int?        = data.cornerRadius?.toInt()
    override val clickAction: ClickAction? = data.clickAction
    override val isVisible: ParsedBoolean? = data.isVisible

    /**
     * Empty only when every child is empty; with no children, all returns true, so a childless
     * container counts as empty.
     */
    override fun isEmpty(adContext: AdContext): Boolean = components.all { it.isEmpty(adContext) }

    @Composable
    override fun Content(adContext: AdContext, scopeCol: ColumnScope?, scopeRow: RowScope?) {
        this.adContext = adContext
        if (isVisible(adContext).not()) return
        // Padding comes last in the chain, so in Compose modifier order it sits inside the size,
        // background, border and click modifiers added before it.
        val modifier = Modifier.size(this)
            .background(this)
            .border(this)
            .clickability(data, adContext)
            .padding(this)

        Column(
            modifier = modifier,
            horizontalAlignment = horizontalAlignment(),
            verticalArrangement = verticalArrangement(),
        ) {
            // Children receive this column's own scope
            components.forEach { uI ->
                uI.Content(adContext, this, null)
            }
        }

        // Runs only when visible, since hidden content returns early, and once when it enters
        // the composition.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }
}
