/*
 * Holds a composable lambda drawing a white "AdView in List" text label for reuse.
 */
package com.welrafen.ads.debug.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val bannerAdViewLabel: @Composable () -> Unit = {
    Text(text = "AdView in List", color = Color.White)
}
