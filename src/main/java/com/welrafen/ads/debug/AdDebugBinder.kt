/*
 * Declares debug hooks for ads: info and debug dialogs that report their state through optional
 * Boolean callbacks, overlay setup for a whole screen from AdDebugInfoApp or for one ad item from
 * its container and view, and opening a Compose debug activity.
 */
package com.welrafen.ads.debug

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.welrafen.ads.model.AdContainer

interface AdDebugBinder {

    fun showAdDebugInfoDialog(
        debugInfo: AdDebugInfoApp?,
        onDialogActiveListener: ((Boolean) -> Unit)? = null
    )

    fun showAdDebugDialog(
        activity: Activity,
        onDialogDismissed: ((Boolean) -> Unit)? = null
    )

    fun setupAdDebugging(
        debugInfo: AdDebugInfoApp?,
        viewRootLayout: ConstraintLayout
    )

    fun setupAdDebugging(
        adContainer: AdContainer,
        adItemRootLayout: FrameLayout,
        adView: View
    )

    fun showComposeDebugActivity(
        context: Context, debugInfo: AdDebugInfoApp?
    )
}
