/*
 * Supplies image display settings: a fixed Fit scale, a horizontal placement, an optional tint,
 * and a Coil request whose source is resolved through the ad context.
 */
package com.welrafen.ads.serverdrivenui.models

import android.content.Context
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.request.ImageRequest
import com.welrafen.ads.extensions.toColor
import com.welrafen.ads.serverdrivenui.AdContext

interface ImageSupport {
    val adContext: AdContext
    val tintColor: String?
    val imageKey: String?
    val urlString: String?
    val alignment: JAlignment?

    fun contentScale() = ContentScale.Fit

    /**
     * Only Left, Center and Right are honored. Any other alignment, or none, centers the image.
     */
    fun alignImage() =
        when (alignment) {
            JAlignment.Right -> Alignment.CenterEnd
            JAlignment.Center -> Alignment.Center
            JAlignment.Left -> Alignment.CenterStart
            else -> Alignment.Center
        }

    /**
     * A tint string that does not parse as a color yields no filter rather than an error.
     */
    fun colorFilter(): ColorFilter? = tintColor?.let {
        val color = it.toColor()
        if (color != null) {
            ColorFilter.tint(color)
        } else {
            null
        }
    }

    /**
     * The built request crossfades the image in once it loads.
     */
    fun imageModel(context: Context) =
        ImageRequest.Builder(context)
            .data(imageData())
            .crossfade(true)
            .build()

    /**
     * A non-empty imageKey takes precedence over urlString, whose {param} resolves from the ad's
     * assets. With neither, the request gets an empty data string.
     */
    private fun imageData() =
        if (imageKey?.isNotEmpty() == true) {
            // imageKey is known to be non-empty here, so the "" fallback is never used.
            adContext.getNativeImage(imageKey ?: "")
        } else {
            adContext.stringValue(urlString ?: "")
        }
}
