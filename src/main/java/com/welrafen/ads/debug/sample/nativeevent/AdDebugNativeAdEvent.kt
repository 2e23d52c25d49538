/*
 * Debug listener for native custom format ad events. Each callback first runs the interface's
 * default handling through super and then writes one debug log line describing the tap.
 */
package com.welrafen.ads.debug.sample.nativeevent

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.manager.INativeAdEventListener

class AdDebugNativeAdEvent : INativeAdEventListener {
    private val tag = "AdDebugNativeAdEvent"
    override fun onNativeAdTapped(nativeCustomFormatAd: NativeCustomFormatAd, assetClickKey: String?) {
        super.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
        // Only the "Title" text asset is logged, and a missing asset shows as "null" in the
        // message.
        Log.d(tag, "Native Ad Tapped: ${nativeCustomFormatAd.getText("Title")}")
    }

    override fun onAdditionalLinkTapped(
        context: Context?,
        nativeCustomFormatAd: NativeCustomFormatAd,
        exitUrl: String?,
        analyticEventDataAds: WBMDAdsAnalyticsEventData?
    ) {
        super.onAdditionalLinkTapped(context, nativeCustomFormatAd, exitUrl, analyticEventDataAds)
        // The URL and link fields come from the analytics event data, not from the exitUrl
        // parameter, and each shows as "null" when that data is null.
        Log.d(
            tag,
            "Native Ad Additional link tapped: url: ${analyticEventDataAds?.exitURL}, " +
                "mlink: ${analyticEventDataAds?.mlink}, " +
                "mmodule: ${analyticEventDataAds?.mmodule}"
        )
    }
}
