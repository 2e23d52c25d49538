/*
 * Presents a sponsored episode native custom format ad and turns a tap on it into a model for the
 * listener. Construction reads the label, title and job code assets, derives visibility flags, and
 * records an impression. A click needs the weakly held context. With it, the click parses the ad
 * label, builds analytics data for two information links, and gathers the episode assets into one
 * model passed to the listener.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.content.Context

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.SponsoredEpisodeModel
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.nativecustomformat.model.WBMDCustomNativeAdModelEnumSupport
import com.welrafen.ads.nativecustomformat.model.WBMDSponsoredEpisodeAdModel

import java.lang.ref.WeakReference

class WBMDSponsoredEpisodeAdViewModel(private val context: WeakReference<Context>,
                                      override val nativeCustomFormatAd: NativeCustomFormatAd,
                                      override val listener: INativeAdEventListener?): WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {

    /**
     * No asset key is set for this ad.
     */
    override var assetClickKey: String? = null


    // region Variables
    var adLabel: String = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.AdLabel as WBMDCustomNativeAdModelEnumSupport)
    val title: String = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.Title as WBMDCustomNativeAdModelEnumSupport)
    /**
     * True only when the title asset is non-empty; the job code flag follows the same rule.
     */
    val titleVisibility = title.isNotEmpty()
    val jobCode: String = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.JobCode as WBMDCustomNativeAdModelEnumSupport)
    val jobCodeVisibility = jobCode.isNotEmpty()
    // endregion


    // region Constructors
    init {
        // Each instance records an impression as soon as it is built.
        nativeCustomFormatAd.recordImpression()
    }
    // endregion


    // region Public Functions
    fun onSponsoredEpisodeAdClicked() {
        // If the context has already been released, nothing is built and the listener is not
        // called.
        context.get()?.let {
            val adLabelText = AdLabel.parse(it, adLabel)

            // The first link's text and URL are typed as MedicationGuide and keyed "res-link_1";
            // the second below uses PrescribingInformation and "res-link_2".
            val piLinkData1 = WBMDAdsAnalyticsEventData.Builder.build(
                WBMDAdsAdditionalLink(
                    nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkText1 as WBMDCustomNativeAdModelEnumSupport),
                    nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkURL1 as WBMDCustomNativeAdModelEnumSupport),
                    WBMDAdsAdditionalLinkType.MedicationGuide),
                nativeCustomFormatAd,
                "res-link_1",
                it)

            val piLinkData2 = WBMDAdsAnalyticsEventData.Builder.build(
                WBMDAdsAdditionalLink(
                    nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkText2 as WBMDCustomNativeAdModelEnumSupport),
                    nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkURL2 as WBMDCustomNativeAdModelEnumSupport),
                    WBMDAdsAdditionalLinkType.PrescribingInformation),
                nativeCustomFormatAd,
                "res-link_2",
                it)

            // Assets are read again from the ad at click time, while the label comes from the
            // parsed adLabel rather than the raw asset.
            val model = SponsoredEpisodeModel(jobCode = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.JobCode as WBMDCustomNativeAdModelEnumSupport),
                audioURL = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.AudioURL as WBMDCustomNativeAdModelEnumSupport),
                title = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.Title as WBMDCustomNativeAdModelEnumSupport),
                subtitle = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.Subtitle as WBMDCustomNativeAdModelEnumSupport),
                posterImage = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PosterImage as WBMDCustomNativeAdModelEnumSupport),
                piLinkText1 = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkText1 as WBMDCustomNativeAdModelEnumSupport),
                piLinkURL1 = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkURL1 as WBMDCustomNativeAdModelEnumSupport),
                piLinkText2 = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkText2 as WBMDCustomNativeAdModelEnumSupport),
                piLinkURL2 = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.PiLinkURL2 as WBMDCustomNativeAdModelEnumSupport),
                adLabel = adLabelText,
                additionalLink1Data = piLinkData1,
                additionalLink2Data = piLinkData2,
                audioId = nativeCustomFormatAd.string(WBMDSponsoredEpisodeAdModel.AudioId as WBMDCustomNativeAdModelEnumSupport))

            // The listener gets the live context along with the assembled model, and no analytics
            // action is sent from here directly.
            listener?.onSponsoredEpisodeAdTapped(it, model)
        }
    }
    // endregion
}
