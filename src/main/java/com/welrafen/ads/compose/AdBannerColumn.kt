package com.welrafen.ads.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welrafen.ads.IAdParams

/**
 * A Column with the content above a banner loaded through AdManager (AdStickyBannerView); the
 * content takes the height the banner leaves, and a banner that does not load takes none.
 */
@Composable
fun AdBannerColumn(adParams: IAdParams, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier) {
        Column(Modifier.weight(1f)) { content() }
        AdStickyBannerView(adParams, Modifier.fillMaxWidth())
    }
}
