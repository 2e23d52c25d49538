/*
 * Declares the contract for logging ad request, load and failure records per activity, reading or
 * clearing those records, and switching the debug button and overlay, whose drawing needs
 * screen-overlay permission.
 */
package com.welrafen.ads.debug

import android.app.Activity
import androidx.activity.ComponentActivity

interface AdDebugInfoManager {

    var isAdDebugButtonEnabled: Boolean

    fun logAdRequested(debugInfo: AdDebugInfoApp)

    fun logAdLoaded(debugInfo: AdDebugInfoApp)

    fun logAdFailed(debugInfo: AdDebugInfoApp)

    fun logsForActivity(activity: Activity): List<AdDebugInfoApp>

    fun clearActivityLogs(activity: Activity)

    val isAdDebugOverlayTickerEnabled: Boolean

    fun onDebugOverlayButtonEnabled()

    fun onDebugOverlayButtonDisabled()

    // request permission to draw screen overlays

    fun requestScreenOverlayPermission()

    /**
     * Takes a ComponentActivity, while the log methods take a plain Activity.
     */
    fun registerRequestScreenOverlayPermission(activity: ComponentActivity)
}
