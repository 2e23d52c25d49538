package com.welrafen.ads.utils

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.welrafen.ads.model.AdContainer

/** Puts a loaded ad's view into a layout. */
object AdContainerViewBinder {
    /**
     * Shows the container's ad in the layout, in place of what it showed before. With no ad the
     * layout is emptied and hidden, unless keepSpaceWhenEmpty.
     */
    @JvmStatic
    fun attachAdContainer(layout: FrameLayout, adContainer: AdContainer?, keepSpaceWhenEmpty: Boolean) {
        layout.removeAllViews()
        val adView = adContainer?.ad?.adView(layout.context)
        adView?.let {
            layout.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        layout.visibility = if (adView != null || keepSpaceWhenEmpty) View.VISIBLE else View.GONE
    }
}
