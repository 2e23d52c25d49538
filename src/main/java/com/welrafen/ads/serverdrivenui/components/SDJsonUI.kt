/*
 * Renders a server-supplied JSON ad as a centred Compose column. Content builds the AdContext from
 * the view model's ad, click key and close callback. It then turns each component model into its
 * UI with transform() and draws it in the column, passing the column scope and no row scope. The
 * column takes its size from the ad's height and width, and its background colour comes from this
 * object through BackgroundSupport.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welrafen.ads.debug.serverdrivenui.DebugJsonUIAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeJsonUIAdViewModel
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.JsonUIAd

class SDJsonUI(private val jsonUIAd : JsonUIAd, private val adViewModel: WBMDNativeJsonUIAdViewModel, private val onClickClose : (() -> Unit) = {}) : BackgroundSupport {
    // Set only inside Content, so reading it before the first composition throws; each
    // recomposition replaces it with a new AdContext.
    override lateinit var adContext: AdContext
    override val backgroundColor: String? = jsonUIAd.background

    @Composable
    fun Content() {
        adContext = AdContext(adViewModel.nativeCustomFormatAd, adViewModel.assetClickKey, onClickClose)
        Column(
            modifier = Modifier.size(jsonUIAd).background(this),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null component list leaves the column empty; components are drawn in list order.
            jsonUIAd.components?.forEach { component ->
                component.transform().Content(adContext, this, null)
            }
        }
    }

    // A non-negative value is a size in dp; -1 fills the available space.
    private fun Modifier.size(jsonUIAd: JsonUIAd): Modifier {
        // A missing height becomes -2, which matches neither height branch, so the column wraps
        // its content vertically; a missing width becomes -1 and fills. Example: height 120 and no
        // width give height(120.dp) plus fillMaxWidth().
        val height = jsonUIAd.height ?: -2f
        val width = jsonUIAd.width ?: -1f
        var modifier = this
        if (height >= 0) {
            modifier = modifier.then(this.height(height.dp))
        }
        if (width >= 0) {
            modifier = modifier.then(this.width(width.dp))
        }
        if (height == -1f) {
            modifier = modifier.then(this.fillMaxHeight())
        }
        if (width == -1f) {
            modifier = modifier.then(this.fillMaxWidth())
        }
        return modifier
    }
}

@Composable
fun DefaultPreview() {
    val jsonUIAd = JsonUIAd(
        components = mutableListOf(
            Component(type = ComponentType.Text, data = Data(text = "Hello World")),
            Component(type = ComponentType.Vertical),
            Component(type = ComponentType.Text, data = Data(text = "Hello Kitty")),
        )
    )
    val sample = SDJsonUI(jsonUIAd, DebugJsonUIAdViewModel())
    sample.Content()
}
