/*
 * Extension that sets an activity's status bar colour from a colour resource and picks dark or
 * light status-bar icons from the theme's isLightTheme attribute.
 */
package com.welrafen.qxcalculator.extensions

import android.app.Activity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.R
import androidx.core.content.ContextCompat

fun Activity.changeStatusBarColor(color: Int) {
    window.apply {
        // Status bar colour only takes effect while the window draws system bar backgrounds and is
        // not translucent.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarColor = ContextCompat.getColor(this@changeStatusBarColor, color)
        val attrs = intArrayOf(R.attr.isLightTheme)
        val ta = theme.obtainStyledAttributes(attrs)
        // A theme without the attribute counts as dark; the typed array must be recycled after
        // reading.
        val lightTheme = ta.getBoolean(0, false)
        ta.recycle()
        // Assigning the field replaces every other system UI flag.
        decorView.systemUiVisibility = if (lightTheme) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
