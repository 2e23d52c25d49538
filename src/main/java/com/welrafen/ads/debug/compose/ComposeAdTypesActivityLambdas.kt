/*
 * Provides composable lambdas for an "Ad Types" title at 18 sp and a back-arrow icon.
 */
package com.welrafen.ads.debug.compose

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val adTypesTitle: @Composable () -> Unit = {
    Text("Ad Types", fontSize = 18.sp)
}

/**
 * The "Back" string is the icon's contentDescription, which accessibility services read aloud.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, "Back")
}
