/*
 * Builds display-ready content for the large-graphic connect ad by reading its text assets once
 * during construction. The title, body and call to action are styled through setupHtmlTags. Two
 * pairs of extra link text and URL assets become typed links. Visibility flags are true only for
 * non-empty strings. The trailing init block records the impression after every asset has been
 * read, so each new instance counts one impression. A tap only forwards the ad and assetClickKey
 * to the listener.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.nativecustomformat.model.WBMDNativeConnectAdModel

class WBMDNativeConnectLargeGraphicAdViewModel (
    override val nativeCustomFormatAd: NativeCustomFormatAd,
    override val listener: INativeAdEventListener?
) : WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {

    override var assetClickKey: String? = "Title"

    var adLabel = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdLabel)

    private var title = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Title)
    val titleText = setupHtmlTags(title)

    val jobCode = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.JobCode)
    val jobCodeVisibility = jobCode.isNotEmpty()

    private val subtitleText = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Subtitle)

    private val body = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Body)

    /**
     * Falls back to the subtitle when the body is empty, and the subtitle is shown as plain text
     * without going through setupHtmlTags.
     */
    val bodyText: CharSequence = if (body.isNotEmpty()) setupHtmlTags(body)
        else subtitleText


    private val link1Text = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1text)
    private val link1Url =
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1ClickURL)
    val additionalLink1 = WBMDAdsAdditionalLink(
        link1Text,
        link1Url,
        WBMDAdsAdditionalLinkType.PrescribingInformation
    )

    private val link2Text = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2text)
    private val link2Url =
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2ClickURL)
    val additionalLink2 = WBMDAdsAdditionalLink(
        linkText = link2Text,
        link2Url,
        WBMDAdsAdditionalLinkType.MedicationGuide
    )

    /**
     * Each link's visibility depends only on its text, so a link with text but an empty URL still
     * counts as visible.
     */
    val additionalLink1TextVisibility = additionalLink1.linkText.isNotEmpty()
    val additionalLink2TextVisibility = additionalLink2.linkText.isNotEmpty()

    private val ctaText = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.CallToActionText)
    val ctaHtmlText = setupHtmlTags(ctaText)

    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }

    init {
        nativeCustomFormatAd.recordImpression()
    }

}
