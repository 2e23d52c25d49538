package com.welrafen.ads.model

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.IAdParams
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType

interface Features {

    /**
     * @param adSize an AdSize that is checked to see if it matches a Blocker sizes.
     *
     * @return true if the adSize is a Blocker AdSize.
     */
    fun isBlockerAd(adSize: AdSize?): Boolean {
        // A null adSize never matches, so the result is false.
        return adSize in AdSizes.blockerSizes
    }

    /**
     * @param adParams an IAdParams model that contains a Pos property
     *
     * @return true if Pos is InterScroller and pos has NativeCustomFormatAdType.InterScroller
     * as a supported type.
     */
    fun isInterScrollerAd(adParams: IAdParams): Boolean {
        val pos = adParams.pos
        // Both conditions are required. A pos with value 2523 that does not list INTERSCROLLER_AD
        // is not treated as InterScroller.
        return pos.posValue == 2523 && pos.nativeCustomFormatAdTypes.contains(NativeCustomFormatAdType.INTERSCROLLER_AD)
    }

    /**
     * @param posValue in a pos enumeration that is checked against.
     * @param nativeCustomFormatAd a nullable NativeCustomFormatAd to be checked against.
     *
     * @return true if a nativeCustomFormatId is InterScroller and the pos value is 2523
     */
    fun isInterScrollerAd(posValue: Int?, nativeCustomFormatAd: NativeCustomFormatAd?): Boolean {
        if (nativeCustomFormatAd == null) return false

        // If customFormatId or posValue is null, neither block returns, and the result falls
        // through to false.
        nativeCustomFormatAd.customFormatId?.let {
            posValue?.let { pos ->
                return 2523 == pos && NativeCustomFormatAdType.findSupportedAdType(it) == NativeCustomFormatAdType.INTERSCROLLER_AD
            }
        }

        return false
    }

    /**
     * @param ad a nullable WBMDAd to check against
     *
     * @return true if isInterScrollerAd(Int, NativeCustomFormatAd)
     */
    fun isInterScrollerAd(ad: WBMDAd?): Boolean {
        // A null ad passes nulls, so the result is false.
        return isInterScrollerAd(ad?.posValue, ad?.nativeCustomFormatAdDataContainer?.nativeCustomFormatAd)
    }

    /**
     * @param posValue in a pos enumeration that is checked against.
     * @param nativeCustomFormatAd a nullable NativeCustomFormatAd to be checked against.
     *
     * @return true if a nativeCustomFormatId is InstreamVideo and has video content
     */
    fun isVideoAd(posValue: Int?, nativeCustomFormatAd: NativeCustomFormatAd?): Boolean {
        if (nativeCustomFormatAd == null) return false

        nativeCustomFormatAd.customFormatId?.let {
            // A null mediaContent, or media without video, gives false even when the format is
            // INSTREAM_VIDEO.
            nativeCustomFormatAd.mediaContent?.let { mediaContent ->
                if (mediaContent.hasVideoContent() && NativeCustomFormatAdType.findSupportedAdType(it) == NativeCustomFormatAdType.INSTREAM_VIDEO) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * @param ad a nullable WBMDAd to check against
     *
     * @return true if isVideoAd(Int, NativeCustomFormatAd)
     */
    fun isVideoAd(ad: WBMDAd?): Boolean {
        return isVideoAd(ad?.posValue, ad?.nativeCustomFormatAdDataContainer?.nativeCustomFormatAd)
    }

    /**
     * @param pos a Pos that is checked against the sticky adhesive pos value (1006).
     *
     * @return true if pos is stickyAdhesive.
     */
    fun isStickyAdhesiveAdPos(pos: Pos): Boolean {
        // 1006 is the same value that isPlaceHolderEnabled and isFormularyStickyAd test, so
        // changing it here alone would split their behaviour.
        return pos.posValue == 1006
    }

    /**
     * @param adParams an IAdParams model that contains a Pos property
     *
     * @return true if placeholders can be shown for the pos, i.e. it is not sticky adhesive.
     */
    fun isPlaceHolderEnabled(adParams: IAdParams): Boolean {
        return (adParams.pos.posValue != 1006)
    }

    /**
     * @param adParams an IAdParams model that contains a Pos property
     *
     * @return true if ad units can be preloaded.
     */
    fun isAdPreloadEnabled(adParams: IAdParams): Boolean {
        // Preloading follows the InterScroller check exactly, including the 2523 pos value and the
        // supported-type requirement.
        return isInterScrollerAd(adParams)
    }

    /**
     * @param adRequest WBMDAdRequest that handles the ad loading from a Pos on the server-side.
     * @param adView AdManagerAdView that is displays the ad object.
     * @param adContainer AdContainer that groups an ad units properties together.
     *
     * @return true if the ad view has a manufacturer pop-up size and the container holds an ad.
     */
    fun isHandledAsManAd(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer): Boolean {
        // Both parts are required. A manufacturer-sized view with no ad in the container gives
        // false.
        return (isManAd(adView.adSize) && adContainer.ad != null)
    }

    /**
     * @param adSize an AdSize that is checked to see if it matches a manufacture AdSize.
     *
     * @return true if the adSize is a manufacturer pop-up AdSize.
     */
    fun isManAd(adSize: AdSize?): Boolean {
        return adSize in AdSizes.popupManAdSizes
    }

    /**
     * @param adRequest WBMDAdRequest that handles the ad loading from a pos on the server-side.
     *
     * @return true if ad's pos is homefeed
     */
    fun isHomeFeedAd(adRequest: WBMDAdRequest): Boolean {
        return adRequest.adParams.pos.posValue == 2022
    }

    /**
     * @param adSize an AdSize that may be converted to a new one.
     *
     * @return the converted AdSize, or null if the adSize has no conversion in AdSizes.
     */
    fun convertIfNeeded(adSize: AdSize): AdSize? {
        // Only the 3x1 and 3x3 keys convert. Any other size returns null, and the caller must keep
        // the original.
        return AdSizes.conversionSizes()[adSize]
    }

    /**
     * @param customFormatId a nullable String ID for a custom format ad unit.
     * @param posValue a nullable pos value of the ad unit.
     *
     * @return true if a supported native ad unit pos value and ID is valid.
     */
    fun isFormularyDynamicAd(customFormatId: String?, posValue: Int?): Boolean {
        customFormatId?.let {
            posValue?.let { pos ->
                if (pos == 2022 || pos == 2420) {
                    if (NativeCustomFormatAdType.findSupportedAdType(it) == NativeCustomFormatAdType.FORMULARY_AD) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * @param customFormatId a nullable String ID for a custom format ad unit.
     * @param posValue a nullable pos value of the ad unit.
     *
     * @return true if a supported native ad unit pos value and ID is valid.
     */
    fun isFormularyStickyAd(customFormatId: String?, posValue: Int?): Boolean {
        customFormatId?.let {
            posValue?.let { pos ->
                if (pos == 1006) {
                    if (NativeCustomFormatAdType.findSupportedAdType(it) == NativeCustomFormatAdType.FORMULARY_AD) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * @return true if the ad has a native custom format ad data container.
     */
    fun isNativeAd(ad: WBMDAd?): Boolean {
        // A null ad gives false.
        return ad?.nativeCustomFormatAdDataContainer != null
    }
}
