/*
 * Runs when a banner arrives: the view's current size goes through convertIfNeeded, and the result
 * replaces all of the view's ad sizes.
 */
package com.welrafen.ads.manager.worker

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.manager.IAdManagerEventListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Features
import com.welrafen.ads.model.WBMDAdRequest

/**
 * Replaces a received banner's ad size with its converted size, when a conversion applies.
 */
class SizeOverrideWorker : IAdManagerEventListener, Features {
    override fun onBannerAdReceived(
        adRequest: WBMDAdRequest,
        adView: AdManagerAdView,
        adContainer: AdContainer,
        listener: IAdListener,
        context: Context
    ) {
        // When adSize is null the elvis returns early, so the view's sizes stay untouched and
        // setAdSizes is never reached.
        val desiredSize = adView.adSize?.let { convertIfNeeded(it) } ?: return
        adView.setAdSizes(desiredSize)
    }
}
