/*
 * Shared base for ad view models that render from a JSON UI asset. It reads that asset, records
 * one impression per instance at construction, and forwards taps to the optional listener with the
 * current click key.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.flutter.OnCloseButtonClickListener
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDNativeJsonUIAdModel

abstract class WBMDNativeJsonUIAdViewModel(
    final override val nativeCustomFormatAd: NativeCustomFormatAd,
    override val listener: INativeAdEventListener?
): WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {

    abstract val fallbackAssetFilename: String

    override var assetClickKey: String? = "Title"
    var jsonUI = nativeCustomFormatAd.string(WBMDNativeJsonUIAdModel.JsonUI)

    var onCloseButtonClickListener: OnCloseButtonClickListener? = null

    /**
     * This runs before any subclass property initializer, so the impression comes before subclass
     * asset reads.
     */
    init {
        nativeCustomFormatAd.recordImpression()
    }

    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }

}
