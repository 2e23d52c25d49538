package com.welrafen.ads.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welrafen.ads.appevent.AdAppEventAdInfo
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdDataContainer
import com.welrafen.ads.view.AdHeaderLayoutWrapper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A loaded ad: a banner, or a native custom-format ad with the view built for it, identified by
 * the position value it was requested for.
 */
class WBMDAd(
    val posValue: Int?,
    private val bannerView: AdManagerAdView? = null,
    val nativeCustomFormatAdDataContainer: NativeCustomFormatAdDataContainer? = null
) {
    /** Run by the close button of a pop-up manufacturer banner's header. */
    var adHeaderCloseClickedEvent: (() -> Unit)? = null

    /** The ad info that the ad's app events send. */
    val adAppEventAdInfoFlow = MutableStateFlow<AdAppEventAdInfo?>(null)

    /**
     * The ad's view, out of any layout it was in before; a pop-up manufacturer banner comes with
     * its close header above it.
     */
    fun adView(context: Context): View? {
        val view = bannerView ?: nativeCustomFormatAdDataContainer?.view ?: return null
        (view.parent as? ViewGroup)?.removeView(view)
        val withHeader = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        withHeader.addView(view)
        if (bannerView != null && AdHeaderLayoutWrapper(context).addCloseHeader(bannerView.adSize, withHeader) { adHeaderCloseClickedEvent?.invoke() }) {
            return withHeader
        }
        withHeader.removeView(view)
        return view
    }

    fun resume() {
        bannerView?.resume()
    }

    fun pause() {
        bannerView?.pause()
    }
}
