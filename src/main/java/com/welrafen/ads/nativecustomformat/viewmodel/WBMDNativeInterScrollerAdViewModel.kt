/*
 * Builds the inter-scroller variant of the JSON-driven ad view model by reading its text assets
 * from the custom-format ad once, at construction. The base class constructor runs first, so its
 * impression is recorded before any field here is read. Each field then holds a snapshot of the
 * asset value and is not refreshed later.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.nativecustomformat.model.WBMDNativeInterScrollerAdModel

class WBMDNativeInterScrollerAdViewModel(
    nativeCustomFormatAd: NativeCustomFormatAd,
    listener: INativeAdEventListener?
) : WBMDNativeJsonUIAdViewModel(
    nativeCustomFormatAd,
    listener
) {

    /**
     * This is the same key as the base default, and a tap passes it to the listener.
     */
    override var assetClickKey: String? = "Title"
    override val fallbackAssetFilename: String = "interscroller_ad.json"
    val title: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.Title)
    var label: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.Label)
    var subtitle: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.Subtitle)
    val primaryCTA: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.PrimaryCTA)
    /**
     * Text and URL must be declared before the link that uses them, because Kotlin initializes
     * properties in declaration order.
     */
    private val link1Text: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.AdditionalLink1text)
    private val link1Url: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.AdditionalLink1ClickURL)
    /**
     * Link one is always typed as prescribing information and link two as a medication guide,
     * whatever their text says.
     */
    val additionalLink1 = WBMDAdsAdditionalLink(
        linkText = link1Text,
        linkURL = link1Url,
        linkType = WBMDAdsAdditionalLinkType.PrescribingInformation
    )

    private val link2Text: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.AdditionalLink2text)
    private val link2Url: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.AdditionalLink2ClickURL)
    val additionalLink2 = WBMDAdsAdditionalLink(
        linkText = link2Text,
        linkURL = link2Url,
        linkType = WBMDAdsAdditionalLinkType.MedicationGuide
    )
    val jobCode: String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.JobCode)
    val promoId : String = nativeCustomFormatAd.string(WBMDNativeInterScrollerAdModel.PromoId)

}
