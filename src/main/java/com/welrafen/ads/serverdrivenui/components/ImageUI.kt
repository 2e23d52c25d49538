/*
 * Renders a server-described image in Jetpack Compose, taking its size, padding, colors, border,
 * alignment, click action and visibility from a Data object at construction. Content first stores
 * the AdContext and then draws nothing when the component is hidden or when its url or image key
 * resolves to nothing. Otherwise it wraps the image in a Box styled by modifier extensions that
 * take this component, loads it with Coil and reports one appear event. In inspection mode it
 * draws a bundled placeholder drawable instead.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.SubcomposeAsyncImage
import com.welrafen.ads.R
import com.welrafen.ads.compose.ui.CircularLoadingIndicator
import com.welrafen.ads.extensions.isPositiveAndNotNull
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.ClickSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.FrameSupport
import com.welrafen.ads.serverdrivenui.models.ImageSupport
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.PaddingSupport
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean

/**
 * Each property below copies its value from data once, when the object is constructed, so later
 * changes inside data do not reach it.
 */
open class ImageUI(private val data: Data) :
    ComponentUI,
    FrameSupport,
    PaddingSupport,
    BackgroundSupport,
    ImageSupport,
    BorderSupport,
    ClickSupport {

    /**
     * Assigned at the start of every Content call, because reading a lateinit property before
     * assignment throws.
     */
    override lateinit var adContext: AdContext

    override var width: Int? = data.width?.toInt()
    override var height: Int? = data.height?.toInt()
    override var paddingTop: Float? = data.paddingTop
    override var paddingBottom: Float? = data.paddingBottom
    override var paddingLeft: Float? = data.paddingLeft
    override var paddingRight: Float? = data.paddingRight
    override var maxWidth: Float? = data.maxWidth
    override var maxHeight: Float? = data.maxHeight
    override val backgroundColor: String? = data.background
    override val tintColor: String? = data.tintColor
    override val urlString: String? = data.url
    override val alignment: JAlignment? = data.alignment
    override val borderColor: String? = data.borderColor
    override val borderWidth: Float? = data.borderWidth
    override val cornerRadius: Int? = data.cornerRadius?.toInt()
    override val clickAction: ClickAction? = data.clickAction
    override val isVisible: ParsedBoolean? = data.isVisible
    override val imageKey: String? = data.imageKey

    /**
     * The url takes precedence: when urlString is set, only its resolved value counts, so a url
     * that resolves to null or empty makes the component empty even if imageKey would resolve.
     * Both are looked up through adContext.stringValue rather than used directly.
     */
    override fun isEmpty(adContext: AdContext): Boolean =
        if (urlString != null) {
            adContext.stringValue(urlString ?: "").isNullOrEmpty()
        } else if (imageKey != null) {
            adContext.stringValue(imageKey ?: "").isNullOrEmpty()
        } else {
            true
        }

    @Composable
    override fun Content(
        adContext: AdContext,
        columnScope: ColumnScope?,
        rowScope: RowScope?
    ) {
        // This must run before the checks and modifiers below, since they may read adContext
        // through the support interfaces.
        this@ImageUI.adContext = adContext
        // Returning here skips both drawing and the appear event.
        if (isVisible(adContext).not() || isEmpty(adContext)) {
            return
        }
        Box(
            modifier = Modifier
                .background(this)
                .border(this)
                .cornerRadius(this)
                .padding(this),
        ) {
            // Inspection mode shows a static placeholder so that design-time previews never start
            // a network load or send an appear event.
            if (LocalInspectionMode.current) Preview() else {
                val context = LocalContext.current
                // The loading slot of SubcomposeAsyncImage is shown until Coil finishes loading
                // the model.
                SubcomposeAsyncImage(
                    model = imageModel(context),
                    contentDescription = "",
                    contentScale = contentScale(),
                    colorFilter = colorFilter(),
                    modifier = Modifier
                        .size(this@ImageUI)
                        .fillMaxWidth()
                        .clickability(data, adContext),
                    alignment = alignImage(),
                    loading = {
                        CircularLoadingIndicator(enableLoadingIndicator())
                    }
                )
                // Sent once when this scope enters the composition, not on each recomposition.
                LaunchedEffect(data) { adContext.onAppearEvent(data) }
            }
        }
    }

    // The indicator is hidden only when a known size is not larger than 200.
    private fun enableLoadingIndicator(): Boolean {
        // Width is checked only when height is set and not above 200. Worked cases: height 150
        // with width 300 returns true, height 150 with width 100 returns false, and height 150
        // with no width, or no height at all, returns true.
        if (height != null) {
            if (height.isPositiveAndNotNull() && height!! > 200) {
                return true
            } else if (width != null) {
                return width.isPositiveAndNotNull() && width!! > 200
            }
        }
        return true
    }

    @Composable
    fun Preview() {
        // The placeholder uses the same size and padding modifiers as the real image, so a preview
        // keeps the same layout.
        Image(
            modifier = Modifier.size(this).padding(this).fillMaxWidth(),
            painter = painterResource(id = R.drawable.ic_photo_24dp),
            contentDescription = "",
            contentScale = ContentScale.FillWidth,
        )
    }
}
