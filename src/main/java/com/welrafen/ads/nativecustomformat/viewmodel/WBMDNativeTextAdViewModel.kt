/*
 * Prepares a text ad for display. The init block reads each asset from the custom-format ad,
 * derives visibility flags from whether the strings are empty, and records the impression last,
 * after every read. The flags are computed once, so reassigning label later does not update
 * labelVisibility. Taps go through onNativeAdViewTapped, which passes the current assetClickKey to
 * the listener, or does nothing when the listener is null.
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

class WBMDNativeTextAdViewModel(
    override val nativeCustomFormatAd: NativeCustomFormatAd,
    override val listener: INativeAdEventListener?
) : WBMDNativeAdBaseViewModel(),
    WBMDCustomNativeAdFormatSupport {

    val title: String
    var label: String
    val labelVisibility: Boolean

    val body: String

    val ctaText: String

    val titleTrimmed: Spanned
    val spannableTitleStringBuilder: SpannableStringBuilder

    /**
     * It starts empty in init, and nothing in this class fills it.
     */
    var content: SpannableStringBuilder

    override var assetClickKey: String? = "Title"
    /**
     * It is not derived from references here, so it stays false unless it is set from outside.
     */
    var referenceVisibility: Boolean = false

    val references: String
    var referencesText: SpannableStringBuilder

    private val link1Text: String
    private val link1Url: String
    val additionalLink1: WBMDAdsAdditionalLink

    private val link2Text: String
    private val link2Url: String
    val additionalLink2: WBMDAdsAdditionalLink

    val additionalLink1TextVisibility: Boolean
    val additionalLink2TextVisibility: Boolean
    val linkDividerVisibility: Boolean

    val jobCode: String
    val jobCodeVisibility: Boolean

    init {
        title = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Title)
        label = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Label)
        labelVisibility = label.isNotEmpty()

        body = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Body)
        ctaText = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.CallToActionText)

        // The title is trimmed and gets ": " appended before HTML parsing, so a title " <b>Tip</b>
        // " becomes a bold "Tip" followed by a plain colon; FROM_HTML_MODE_LEGACY sets the parse
        // rules.
        titleTrimmed = HtmlCompat.fromHtml("${title.trim()}: ", HtmlCompat.FROM_HTML_MODE_LEGACY)
        spannableTitleStringBuilder = SpannableStringBuilder(titleTrimmed)
        content = SpannableStringBuilder()

        references = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.References)
        referencesText = SpannableStringBuilder()

        link1Text =  nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1text)
        link1Url = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1ClickURL)
        // Link one is always typed as prescribing information and link two as a medication guide,
        // whatever their text says.
        additionalLink1 = WBMDAdsAdditionalLink(
            linkText = link1Text,
            linkURL = link1Url,
            linkType = WBMDAdsAdditionalLinkType.PrescribingInformation
        )

        link2Text =  nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2text)
        link2Url = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2ClickURL)
        additionalLink2 = WBMDAdsAdditionalLink(
            linkText = link2Text,
            linkURL = link2Url,
            linkType = WBMDAdsAdditionalLinkType.MedicationGuide
        )

        additionalLink1TextVisibility = additionalLink1.linkText.isNotEmpty()
        additionalLink2TextVisibility = additionalLink2.linkText.isNotEmpty()
        // The divider shows only when both links have text; with link one "PI" and link two empty,
        // it is false.
        linkDividerVisibility = additionalLink1TextVisibility && additionalLink2TextVisibility

        jobCode = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.JobCode)
        jobCodeVisibility = jobCode.isNotEmpty()

        // This is kept last so every asset has been read before the impression is recorded, and
        // each new instance records one.
        nativeCustomFormatAd.recordImpression()
    }

    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }
}
