/*
 * Declares the hooks AdManager calls, each with an empty default body, so a listener overrides
 * only what it needs. As AdManager calls them, onLoadAdRequested comes first, then
 * onInvalidAdRequest or onBiddingFinished, then one of the two Initiated hooks. The received or
 * failed hooks follow as responses arrive, with impressions, clicks and app events after them.
 */
package com.welrafen.ads.manager

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.WBMDAdRequest

/** The steps of an ad request, as AdManager tells them to its workers and the debugger; each does nothing by default. */
interface IAdManagerEventListener {
    fun onLoadAdRequested(adRequest: WBMDAdRequest) {}

    fun onInvalidAdRequest(adRequest: WBMDAdRequest) {}

    fun onBannerAdRequestInitiated(adRequest: WBMDAdRequest, adBundle: Bundle) {}

    fun onCombinedBannerAndNativeCustomAdRequestInitiated(adRequest: WBMDAdRequest, adBundle: Bundle) {}

    /**
     * adRequest is the original request; modifiedAdRequest carries the params with the bids merged
     * in.
     */
    fun onBiddingFinished(adRequest: WBMDAdRequest, modifiedAdRequest: WBMDAdRequest) {}

    /**
     * listener is the caller's own, and AdManager passes a loaded banner on only through this
     * hook.
     */
    fun onBannerAdReceived(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer, listener: IAdListener, context: Context) {}

    fun onBannerAdFailed(adRequest: WBMDAdRequest, error: LoadAdError) {}

    fun onNativeCustomAdReceived(adRequest: WBMDAdRequest, nativeCustomFormatAd: NativeCustomFormatAd, adContainer: AdContainer) {}

    fun onCombinedBannerAndNativeCustomAdRequestFailed(adRequest: WBMDAdRequest, error: LoadAdError) {}

    fun onAppEventReceived(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer?, name: String, info: String?, context: Context) {}

    fun onAdImpressionRecorded(adRequest: WBMDAdRequest) {}

    fun onAdClickRecorded(adRequest: WBMDAdRequest) {}
}
