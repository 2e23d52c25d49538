/*
 * Resolves theme attributes against a fresh theme built from the ad settings' selected style,
 * exposing composable color and float readers plus default font and loading indicator values.
 */
package com.welrafen.ads.compose.ui

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.welrafen.ads.manager.AdSettings

fun Context.valueFromAttr(attr: Int): TypedValue {
    val newTheme = resources.newTheme()
    // force = true lets the selected style override any value already set in the new theme.
    newTheme.applyStyle(AdSettings.shared.selectedTheme, true)

    val typedValue = TypedValue()
    // resolveRefs = true follows attribute references to the final value; if resolution fails, the
    // returned TypedValue keeps its defaults.
    newTheme.resolveAttribute(attr, typedValue, true)
    return typedValue
}

@Composable
internal fun colorFromAttr(attr: Int) = Color(LocalContext.current.valueFromAttr(attr).data)

@Composable
internal fun floatFromAttr(attr: Int) = LocalContext.current.valueFromAttr(attr).float

// Default attribute values
const val DefaultFontSize = 11f
val DefaultFontColor = Color.Black
// Circular Progress Indicator
val DefaultCircularLoadingIndicatorColor = Color(0xFF51585D)
