/*
 * Reads this display's density into fresh DisplayMetrics and returns it.
 */
package com.welrafen.ads.extensions

import android.util.DisplayMetrics
import android.view.Display

fun Display.getScreenDensity(): Float {
    val metrics = DisplayMetrics()
    getMetrics(metrics)
    return metrics.density
}
