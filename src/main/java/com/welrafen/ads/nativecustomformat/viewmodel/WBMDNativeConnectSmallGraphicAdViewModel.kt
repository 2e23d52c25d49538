/*
 * Prepares the small-graphic connect ad for display. The title, body and call to action are read
 * once at construction and run through setupHtmlTags. The job code gets a flag that is true only
 * when it is non-empty. The closing init block records one impression per instance after all
 * reads, and tapping only forwards the ad and assetClickKey to the listener.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDNativeConnectAdModel

class WBMDNativeConnectSmallGraphicAdViewModel (
    override val nativeCustomFormatAd: NativeCustomFormatAd,
    override val listener: INativeAdEventListener?
) : WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {

    override var assetClickKey: String? = "Title"

    var adLabel = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdLabel)

    private val title = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Title)
    val titleText = setupHtmlTags(title)

    private val subtitleText = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Subtitle)

    private val body = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Body)
    /**
     * An empty body makes the plain, unstyled subtitle the body text instead.
     */
    val bodyText: CharSequence = if (body.isNotEmpty()) setupHtmlTags(body)
        else subtitleText

    val jobCode = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.JobCode)
    val jobCodeVisibility = jobCode.isNotEmpty()


    private val ctaText = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.CallToActionText)
    val ctaHtmlText = setupHtmlTags(ctaText)

    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }

    init {
        nativeCustomFormatAd.recordImpression()
    }
}
