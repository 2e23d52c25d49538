/*
 * Reacts to a received native custom-format ad. It always hands the ad to a tracking handler
 * first. Only for home-feed requests does it then send a home ad impression action, labelled with
 * the request's "pg" ad parameter.
 */
package com.welrafen.ads.manager.worker

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.AnalyticsTrackingHandler
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.manager.IAdManagerEventListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Features
import com.welrafen.ads.model.WBMDAdRequest

class NativeAdWorker : IAdManagerEventListener, Features {

    /**
     * Created on first use, then reused for every ad this worker receives.
     */
    private val analyticsTrackingHandler by lazy { AnalyticsTrackingHandler() }

    override fun onNativeCustomAdReceived(
        adRequest: WBMDAdRequest,
        nativeCustomFormatAd: NativeCustomFormatAd,
        adContainer: AdContainer
    ) {
        handleTrackingUrls(nativeCustomFormatAd)

        if (adRequest.isHomeFeedAd) {
            // If the params map or its "pg" entry is missing, "0" is used, so the label becomes
            // "0-p". A pg of "3" gives "3-p".
            val pg = adRequest.adParams.getADParams()?.get("pg") ?: "0"
            AdSettings.shared.sendAction(
                WBMDAdsAnalyticsEventData.Builder.buildNativeHomeAdImpression(
                    "$pg-p"
                )
            )
        }
    }

    private fun handleTrackingUrls(nativeCustomFormatAd: NativeCustomFormatAd) {
        analyticsTrackingHandler.handleTrackingUrls(nativeCustomFormatAd)
    }
}
