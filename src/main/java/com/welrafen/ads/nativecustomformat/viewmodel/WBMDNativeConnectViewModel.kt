/*
 * Turns a native custom format ad into either a native Android view or a Flutter-built ad, and
 * makes that choice once, in the init block. Construction first reads the ad's text assets into
 * properties and derives visibility flags from them. It then picks a style through
 * NativeConnectStyler and maps it, together with posValue and the globalCampaign flag, to an
 * AdType. When adSettings reports the Univadis app, a view model and view matching a picked style
 * are built and passed back through completeNativeCustomFormatAdDataContainer; otherwise
 * buildFlutterAd receives the AdType. The init block reads these properties, so it must stay after
 * all of them.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.extensions.boolean
import com.welrafen.ads.extensions.string
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.model.Features
import com.welrafen.ads.nativecustomformat.NativeConnectStyleAd
import com.welrafen.ads.nativecustomformat.NativeConnectStyler
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdDataContainer
import com.welrafen.ads.nativecustomformat.model.WBMDNativeConnectAdModel
import com.welrafen.ads.nativecustomformat.view.WBMDNativeConnectBaseView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeConnectLargeGraphicAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeConnectSmallGraphicAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeJsonUIAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeTextAdView
import org.koin.core.component.KoinComponent

internal class WBMDNativeConnectViewModel(
    nativeCustomFormatAd: NativeCustomFormatAd,
    listener: INativeAdEventListener?,
    posValue: String,
    completion: ((WBMDNativeJsonUIAdView) -> Unit),
    private val completeNativeCustomFormatAdDataContainer: (NativeCustomFormatAdDataContainer) -> Unit
) : FlutterViewModel(nativeCustomFormatAd, listener, posValue, completion), Features,
    KoinComponent {


    override val fallbackAssetFilename = ""

    /**
     * The adType argument is used only in the non-Univadis branch; the Univadis branch calls
     * pickRandomNativeStyle again instead of reusing the style that produced adType.
     */
    private fun handleNativeOrFlutterAd(adType: AdType) =
        if (adSettings.adSupportedApp == AdSupportedApp.Univadis) {
            createNativeConnectAdViewWithoutUsingFlutter()
        } else {
            buildFlutterAd(adType = adType)
        }

    private fun createNativeConnectAdViewWithoutUsingFlutter() {
        val nativeConnectStyle =
            NativeConnectStyler.pickRandomNativeStyle(posValue, nativeCustomFormatAd)
        // The when has no else branch, so it must cover every NativeConnectStyleAd value; adding a
        // style without a matching branch here stops compilation.
        val view: WBMDNativeConnectBaseView<*, *> = when (nativeConnectStyle) {
            NativeConnectStyleAd.TEXT_AD -> {
                val nativeTextAdVM =
                    WBMDNativeTextAdViewModel(
                        nativeCustomFormatAd,
                        listener,
                    )
                // Only the text view also receives posValue; the graphic views get just context
                // and their view model.
                WBMDNativeTextAdView(context, posValue, nativeTextAdVM)
            }
            NativeConnectStyleAd.GRAPHIC_DRIVER_SMALL_AD -> {
                val nativeSmallGraphicAdVM =
                    WBMDNativeConnectSmallGraphicAdViewModel(
                        nativeCustomFormatAd,
                        listener,
                    )
                WBMDNativeConnectSmallGraphicAdView(context, nativeSmallGraphicAdVM)
            }
            NativeConnectStyleAd.GRAPHIC_DRIVER_LARGE_AD -> {
                val nativeLargeGraphicAdVM =
                    WBMDNativeConnectLargeGraphicAdViewModel(
                        nativeCustomFormatAd,
                        listener
                    )
                WBMDNativeConnectLargeGraphicAdView(context, nativeLargeGraphicAdVM)
            }
        }
        // The container pairs the ad with the Android view returned by toView(), so the caller
        // gets both without going through Flutter.
        completeNativeCustomFormatAdDataContainer(
            NativeCustomFormatAdDataContainer(nativeCustomFormatAd, view.toView())
        )
    }

    /**
     * Called once from init, and its result only decides the AdType.
     */
    private fun generateRandomNativeTemplateType(): NativeConnectStyleAd =
        NativeConnectStyler.pickRandomNativeStyle(posValue, nativeCustomFormatAd)

    // Positions 2620 and 1006 have dedicated ad types regardless of the template
    private fun getNativeConnectAdType(
        nativeConnectTemplateType: NativeConnectStyleAd,
        globalCampaign: Boolean
    ): AdType =
        when {
            // Position checks run before the template check, so for example a TEXT_AD template at
            // position 1006 still yields NATIVE_CONNECT1006, whatever globalCampaign holds.
            posValue == "2620" -> {
                AdType.NATIVE_CONNECT2620
            }
            posValue == "1006" -> {
                AdType.NATIVE_CONNECT1006
            } else -> { getAdTypeForTemplateType(nativeConnectTemplateType, globalCampaign) }
        }

    /**
     * Only text ads depend on globalCampaign: TEXT_AD with true gives NATIVE_CONNECT_TEXT_GLOBAL
     * and with false gives NATIVE_CONNECT_TEXT_NON_GLOBAL, while both graphic sizes ignore the
     * flag.
     */
    private fun getAdTypeForTemplateType(nativeConnectTemplateType: NativeConnectStyleAd, globalCampaign: Boolean) =
        when (nativeConnectTemplateType) {
            NativeConnectStyleAd.TEXT_AD -> {
                if (globalCampaign) {
                    AdType.NATIVE_CONNECT_TEXT_GLOBAL
                } else {
                    AdType.NATIVE_CONNECT_TEXT_NON_GLOBAL
                }
            }
            NativeConnectStyleAd.GRAPHIC_DRIVER_SMALL_AD -> {
                AdType.NATIVE_CONNECT_GRAPHIC300X50
            }
            NativeConnectStyleAd.GRAPHIC_DRIVER_LARGE_AD -> {
                AdType.NATIVE_CONNECT_GRAPHIC300X250
            }
        }


    val title: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Title)
    val body: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.Body)
    val ctaText: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.CallToActionText)
    val styleConfig: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.StyleConfig)
    val references: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.References)
    /**
     * A null references asset is replaced by an empty string so fromHtml always gets input; legacy
     * mode turns HTML tags into spans in the result.
     */
    val referencesText: Spanned = HtmlCompat.fromHtml(references ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    /**
     * Starts empty, and nothing in this class fills it.
     */
    val content: SpannableStringBuilder = SpannableStringBuilder()
    val jobCode: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.JobCode)
    val additionalLink1: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1text)
    val additionalLink1Url: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink1ClickURL)
    val additionalLink2: String = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2text)
    val additionalLink2Url: String? = nativeCustomFormatAd.string(WBMDNativeConnectAdModel.AdditionalLink2ClickURL)

    /**
     * True only when references is non-null and has at least one character.
     */
    val referenceVisibility: Boolean = !references.isNullOrEmpty()
    /**
     * Link visibility checks for empty text, while reference, job code and arrow visibility check
     * for null or empty text.
     */
    val additionalLink1TextVisibility: Boolean = additionalLink1.isNotEmpty()
    val additionalLink2TextVisibility: Boolean = additionalLink2.isNotEmpty()
    val jobCodeVisibility: Boolean = !jobCode.isNullOrEmpty()
    val nextArrowVisibility: Boolean = !ctaText.isNullOrEmpty()
    /**
     * Must be declared before the init block, because init reads it; a property declared after
     * init would still hold its default false when read there.
     */
    val globalCampaign: Boolean = nativeCustomFormatAd.boolean(WBMDNativeConnectAdModel.GlobalCampaign)

    // Runs after all properties above are initialized
    init {
        handleNativeOrFlutterAd(
            getNativeConnectAdType(generateRandomNativeTemplateType(), globalCampaign))
    }
}
