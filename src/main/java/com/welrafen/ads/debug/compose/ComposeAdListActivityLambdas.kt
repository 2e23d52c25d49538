/*
 * Stores two composable lambdas, a white text label and a refresh icon, for use as slot content.
 */
package com.welrafen.ads.debug.compose

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val listAdViewLabel: @Composable () -> Unit = {
    Text(text = "AdView in List", color = Color.White)
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services announce
 * nothing for it.
 */
internal val refreshIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
}
