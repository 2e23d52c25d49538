/*
 * Listens for native ad interactions for the app. Each override forwards to the interface's
 * default implementation unchanged, so taps on the ad, on its additional links and on sponsored
 * episode ads behave exactly as the ad library defines. AdInitializationHelper.setupDependencies
 * registers it as the global native ad listener.
 */
package com.obtador.calculate.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.model.SponsoredEpisodeModel

class NativeAdEvent : INativeAdEventListener {

    private val TAG = NativeAdEvent::class.java.simpleName

    override fun onNativeAdTapped(nativeCustomFormatAd: NativeCustomFormatAd, exitUrl: String?) {
        super.onNativeAdTapped(nativeCustomFormatAd, exitUrl)
    }

    override fun onAdditionalLinkTapped(
        context: Context?,
        nativeCustomFormatAd: NativeCustomFormatAd,
        exitUrl: String?,
        analyticEventDataAds: WBMDAdsAnalyticsEventData?
    ) {
        super.onAdditionalLinkTapped(context, nativeCustomFormatAd, exitUrl, analyticEventDataAds)

    }

    override fun onSponsoredEpisodeAdTapped(
        context: Context,
        sponsoredEpisodeModel: SponsoredEpisodeModel
    ) {
        super.onSponsoredEpisodeAdTapped(context, sponsoredEpisodeModel)

    }
}
