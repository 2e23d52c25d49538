/*
 * Holds the display data for a funded driver native ad. Construction reads the title, label, body,
 * call-to-action, references, job code and two additional links from the ad's assets, and derives
 * visibility flags from them. The init block records an impression as soon as the object is built.
 * onNativeAdViewTapped forwards taps to the listener together with assetClickKey.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.nativecustomformat.model.WBMDNativeConnectAdModel

internal class WBMDNativeFundedDriverViewModel(override val nativeCustomFormatAd: NativeCustomFormatAd, override val listener: INativeAdEventListener?) : WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {
    /**
     * Passed as the clicked asset key on every tap; because it is a var, changing it changes what
     * later taps report.
     */
    override var assetClickKey: String? = "AppSourceMarker"
    val title: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Title)

    var label: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Label)
    val labelVisibility: Boolean = label.isNotEmpty()

    val body: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Body)
    val ctaText: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.CallToActionText)
    /**
     * For example, a title of "  Heart Health " becomes "Heart Health: ", which is then parsed as
     * HTML so any tags become spans.
     */
    val titleTrimmed: Spanned = HtmlCompat.fromHtml("${title.trim()}: ", HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannableTitleStringBuilder: SpannableStringBuilder = SpannableStringBuilder(titleTrimmed)
    var content: SpannableStringBuilder = SpannableStringBuilder()
    val references: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.References)
    var referencesText: SpannableStringBuilder = SpannableStringBuilder()

    val additionalLink1: WBMDAdsAdditionalLink = WBMDAdsAdditionalLink(
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1text),
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1ClickURL),
        WBMDAdsAdditionalLinkType.PrescribingInformation
    )

    val additionalLink2: WBMDAdsAdditionalLink = WBMDAdsAdditionalLink(
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2text),
        nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2ClickURL),
        WBMDAdsAdditionalLinkType.MedicationGuide
    )

    /**
     * Starts false, just as referencesText and content start empty; nothing in this class updates
     * them.
     */
    var referenceVisibility = false
    val additionalLink1TextVisibility: Boolean = additionalLink1.linkText.isNotEmpty()
    val additionalLink2TextVisibility: Boolean = additionalLink2.linkText.isNotEmpty()
    /**
     * The divider shows only when both links have text; with a single link it stays hidden.
     */
    val linkDividerVisibility = (additionalLink1TextVisibility && additionalLink2TextVisibility)

    val jobCode: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.JobCode)
    val jobCodeVisibility: Boolean = jobCode.isNotEmpty()

    init {
        // Each construction records one impression, so building this view model twice for the same
        // ad records two.
        nativeCustomFormatAd.recordImpression()
    }

    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }
}
