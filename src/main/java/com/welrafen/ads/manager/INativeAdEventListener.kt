/*
 * Default tap handlers for a custom-format native ad, which implementers may override. Asset taps
 * go to the ad's performClick with a chosen asset name. An additional link tap opens the exit URL
 * and logs an analytics event through AdSettings.shared.
 */
package com.welrafen.ads.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.nativecustomformat.model.SponsoredEpisodeModel

interface INativeAdEventListener {

    /**
     * Picks the asset in order: the video media view key as given, then the tapped key if the ad
     * lists it, then Title, then the first listed asset. If the ad lists no assets, nothing is
     * clicked; for example, a null key on an ad that lists Title clicks Title.
     */
    fun onNativeAdTapped(nativeCustomFormatAd: NativeCustomFormatAd, assetClickKey: String?) {
        if(assetClickKey != null && assetClickKey == "_videoMediaView") {
            nativeCustomFormatAd.performClick(assetClickKey)
        } else if (nativeCustomFormatAd.availableAssetNames?.contains(assetClickKey) == true) {
            if (assetClickKey != null) {
                nativeCustomFormatAd.performClick(assetClickKey)
            }
        } else if (nativeCustomFormatAd.availableAssetNames?.contains("Title") == true) {
            nativeCustomFormatAd.performClick("Title")
        } else if (!nativeCustomFormatAd.availableAssetNames.isNullOrEmpty()) {
            nativeCustomFormatAd.availableAssetNames?.first()?.let { value ->
                nativeCustomFormatAd.performClick(value)
            }
        }
    }

    /**
     * The two steps are independent, so the event is still logged when the URL is empty or the
     * context is null.
     */
    fun onAdditionalLinkTapped(context: Context?, nativeCustomFormatAd: NativeCustomFormatAd, exitUrl: String?, analyticEventDataAds: WBMDAdsAnalyticsEventData?) {

        // Open up the browser to the exit url for this ad
        if (!exitUrl.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(exitUrl)
            context?.let { ContextCompat.startActivity(it, intent, null)}
        }

        // Log the ad analytics event
        analyticEventDataAds?.let { AdSettings.shared.sendAction(it) }
    }



    fun onSponsoredEpisodeAdTapped(context: Context, sponsoredEpisodeModel: SponsoredEpisodeModel)  {

    }
}
