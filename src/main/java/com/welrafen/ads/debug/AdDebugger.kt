/*
 * Keeps a running debug record of each ad request and updates it as later lifecycle callbacks
 * arrive for the same request. onLoadAdRequested creates the entry with status loading and stores
 * it in the instance map, keyed by request, and in a companion weak map, keyed by the entry's ID;
 * the other callbacks change only entries they find in the instance map. Success and failure
 * callbacks stamp a finish time, set the status and pass the entry to the injected manager's log
 * methods. A loaded entry is also attached to the ad container. The count methods filter the
 * stored entries and treat an entry with native info as native and any other entry as a banner.
 */
package com.welrafen.ads.debug

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.IAdParams
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.extensions.toSizeString
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.manager.IAdManagerEventListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.model.WBMDAdRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.Date
import java.util.WeakHashMap

/**
 * AdDebugger
 *
 * This singleton keeps a running log of all ad actions.  Only used for debugging ad issues.
 *
 */
class AdDebugger private constructor() : IAdManagerEventListener, KoinComponent {

    /**
     * One entry per request key, so a second load for an equal request replaces the earlier entry.
     */
    private val map: MutableMap<WBMDAdRequest, AdDebugInfoApp> = mutableMapOf()
    // read at each use: the singleton outlives a restart of the library's container (a second configure)
    private val adDebugInfoManager: AdDebugInfoManager get() = get()
    private val context: Context by inject()
    /**
     * Built during construction, which reads the injected context, so Koin must be able to supply
     * a Context when instance is first read.
     */
    private val adDebugStore: AdDebugStore = AdDebugStore(context)

    companion object {

        const val EXTRA_DEBUG_ID = "ad_debug_info_id"
        // Keys are held weakly, so an entry can vanish once its ID string is no longer referenced
        // elsewhere. This map is shared by all callers and is not emptied by clear().
        private val debugMap = WeakHashMap<String, AdDebugInfoApp>()

        // Returns null for an unknown ID or one whose entry has been dropped from the weak map.
        fun find(debugId: String): AdDebugInfoApp? {
            return debugMap[debugId]
        }

        // The lazy delegate's default mode is synchronized, so only one AdDebugger is ever built,
        // on the first read of instance.
        private val instanceLazy: Lazy<AdDebugger> = lazy {
            AdDebugger()
        }

        val instance: AdDebugger
            get() = instanceLazy.value
    }

    override fun onLoadAdRequested(adRequest: WBMDAdRequest) {
        val adUnitID = adRequest.adParams.adUnitID
        // Empty string when no ad unit override is active; the same convention applies to the pos
        // description below.
        val adConfigurationOverridden = checkForAdUnitOverride()
        val posValue: Int = adRequest.adParams.pos.posValue
        // Holds the stored ad parameters override as a string, not the pos value itself.
        val posDescription = checkForPosOverride()

        val requestedAdSizes = adRequest.adParams.pos.adSizes.toList()
        val overriddenAdSizes = checkForAdSizeOverride(adRequest.adParams)
        // Each native custom format type yields its format ID for this ad unit, in declaration
        // order.
        val requestedAdCustomFormatIds: List<String> = adRequest.adParams.pos.nativeCustomFormatAdTypes.map { it.getFormatId(adRequest.adParams.adUnitID) }.toList()
        val overriddenAdCustomFormatIds: List<String> = checkForNativeCustomFormatIdsOverride(adRequest.adParams)

        // A null parameter result is recorded as an empty map.
        val dynamicCustomParams: Map<String, String> = adRequest.adParams.getADParams()?.toMap() ?: emptyMap()

        val adDebugInfoApp = AdDebugInfoApp(
                adUnit = adUnitID,
                request = adRequest,
                overriddenAdUnitID = adConfigurationOverridden,
                pos = posValue,
                overriddenPosValueString = posDescription,
                requestAdSizes = requestedAdSizes,
                overriddenAdSizes = overriddenAdSizes,
                requestCustomNativeIds = requestedAdCustomFormatIds,
                overriddenCustomNativeIds = overriddenAdCustomFormatIds,
                requestParameters = dynamicCustomParams,
                status = AdStatus.loading,
        )

        this.map[adRequest] = adDebugInfoApp

        // Also save the object to a map indexed by its debug ID so it can be looked up later with find()
        debugMap[adDebugInfoApp.ID] = adDebugInfoApp

        // Logged only after both maps hold the entry, so the manager receives an entry that find()
        // can already resolve.
        this.adDebugInfoManager.logAdRequested(adDebugInfoApp)
    }

    override fun onInvalidAdRequest(adRequest: WBMDAdRequest) {
        // The same message is recorded whichever of size or format ID is missing. errorCode stays
        // unset, so this entry never counts as no fill.
        map[adRequest]?.errorMessage = "Missing Ad Size or Format ID"
        map[adRequest]?.status = AdStatus.failed
    }

    override fun onBannerAdRequestInitiated(adRequest: WBMDAdRequest, adBundle: Bundle) {
        map[adRequest]?.requestStartDate = Date()
        map[adRequest]?.bundle = adBundle
        // Separates plain banner requests from combined banner and native requests that set this
        // to true.
        map[adRequest]?.isCombinedRequest = false
    }

    override fun onCombinedBannerAndNativeCustomAdRequestInitiated(adRequest: WBMDAdRequest, adBundle: Bundle) {
        map[adRequest]?.requestStartDate = Date()
        map[adRequest]?.bundle = adBundle
        map[adRequest]?.isCombinedRequest = true
    }

    /**
     * The entry stays keyed by the original request. Only the modified request's parameters are
     * copied into it.
     */
    override fun onBiddingFinished(adRequest: WBMDAdRequest, modifiedAdRequest: WBMDAdRequest) {
        map[adRequest]?.biddingFinishedDate = Date()
        val dynamicCustomParams: Map<String, String> = modifiedAdRequest.adParams.getADParams()?.toMap() ?: emptyMap()
        map[adRequest]?.modifiedParameters = dynamicCustomParams
    }

    override fun onBannerAdReceived(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer, listener: IAdListener, context: Context) {
        map[adRequest]?.requestFinishedDate = Date()
        // A null ad size still yields a banner info object, holding a null size string.
        map[adRequest]?.bannerInfo = AdDebugBannerInfo(adView.adSize?.toSizeString())
        map[adRequest]?.status = AdStatus.loaded

        // Share the debug info with the ad container
        adContainer.debugInfo = map[adRequest]

        // Logged only if the request was registered. Otherwise the container above receives a null
        // debug info.
        map[adRequest]?.let {
            this.adDebugInfoManager.logAdLoaded(it)
        }
    }

    override fun onBannerAdFailed(adRequest: WBMDAdRequest, error: LoadAdError) {
        map[adRequest]?.requestFinishedDate = Date()
        map[adRequest]?.errorMessage = error.message
        map[adRequest]?.errorCode = error.code
        map[adRequest]?.status = AdStatus.failed

        map[adRequest]?.let {
            this.adDebugInfoManager.logAdFailed(it)
        }
    }

    override fun onNativeCustomAdReceived(adRequest: WBMDAdRequest, nativeCustomFormatAd: NativeCustomFormatAd, adContainer: AdContainer) {
        map[adRequest]?.requestFinishedDate = Date()
        // When the ad has no media content, nativeInfo stays null, and the count methods then
        // treat this native entry as a banner.
        map[adRequest]?.nativeInfo = nativeCustomFormatAd.mediaContent?.let {
            val hasVideoContent = it.hasVideoContent()
            // Text of the "JSON_UI" asset, or null when the ad lacks it.
            val jsonUiText = nativeCustomFormatAd.getText("JSON_UI")?.toString()

            AdDebugNativeInfo(nativeCustomFormatAd.customFormatId, hasVideoContent, jsonUiText)
        }
        map[adRequest]?.status = AdStatus.loaded

        // Share the debug info with the ad container
        adContainer.debugInfo = map[adRequest]

        map[adRequest]?.let {
            this.adDebugInfoManager.logAdLoaded(it)
        }
    }

    override fun onCombinedBannerAndNativeCustomAdRequestFailed(adRequest: WBMDAdRequest, error: LoadAdError) {
        map[adRequest]?.requestFinishedDate = Date()
        map[adRequest]?.errorMessage = error.message
        map[adRequest]?.errorCode = error.code
        map[adRequest]?.status = AdStatus.failed

        map[adRequest]?.let {
            this.adDebugInfoManager.logAdFailed(it)
        }
    }

    override fun onAppEventReceived(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer?, name: String, info: String?, context: Context) {
        map[adRequest]?.let {
            // A repeated event name overwrites the earlier value, and a null info is stored as an
            // empty string.
            it.appEvents[name] = info ?: ""
        }
    }

    override fun onAdImpressionRecorded(adRequest: WBMDAdRequest) {
        map[adRequest]?.let {
            // Per-entry total. The counts below only test whether it is above zero.
            val newValue = it.impressions + 1
            it.impressions = newValue
        }
    }

    override fun onAdClickRecorded(adRequest: WBMDAdRequest) {
        map[adRequest]?.let {
            val newValue = it.clicks + 1
            it.clicks = newValue
        }
    }

    /**
     * Empties only the instance map. Entries stay reachable through find() while their IDs remain
     * in the weak map.
     */
    fun clear() {
        map.clear()
    }

    fun logs(): Collection<AdDebugInfoApp> {
        // Returns the map's live values view, so later callbacks and clear() change what the
        // caller sees.
        return this.map.values
    }

    /**
     * If the ad config will be overridden then return the new requested value.
     */
    private fun checkForAdUnitOverride(): String {
        return if (adDebugStore.adUnitOverridden) {
            adDebugStore.adUnit.toString()
        } else {
            ""
        }
    }

    /**
     * If the Pos params will be overridden then return the new requested value.
     */
    private fun checkForPosOverride(): String {
        return if (adDebugStore.adParametersOverridden) {
            adDebugStore.adParameters.toString()
        } else {
            ""
        }
    }

    /**
     * If the Pos Ad Sizes params will be overridden then return the new requested value.
     */
    private fun checkForAdSizeOverride(adParams: IAdParams?): List<AdSize> {
        return if (adDebugStore.adBannerSizeOverridden) {
            // With the flag set, this returns the sizes already on the request's pos. Without pos
            // or sizes it returns an empty list.
            adParams?.pos?.adSizes?.toList() ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * If the native custom format IDs will be overridden then return the new requested value.
     * Only the format ID of the last native custom format type is kept.
     */
    private fun checkForNativeCustomFormatIdsOverride(adParams: IAdParams?): List<String> {
        return if (adDebugStore.adCustomFormatIdsOverridden && adParams != null) {
            // For format types A and B this yields listOf(id of B). With no types, or an absent
            // pos, it yields an empty list.
            adParams.pos?.nativeCustomFormatAdTypes?.map { it.getFormatId(adParams.adUnitID) }?.lastOrNull()?.let { listOf(it) } ?: emptyList()
        } else {
            emptyList()
        }
    }

    internal fun numberOfNativeRequests(): Int {
        return this.map.values.filter {
            it.nativeInfo != null
        }.size
    }

    internal fun numberOfBannerRequests(): Int {
        return this.map.values.filter {
            // Includes invalid and failed requests, and native entries without media content.
            it.nativeInfo == null
        }.size
    }

    internal fun numberOfBannerCodeServed(): Int {
        return this.map.values.filter {
            // Served means no error message, so entries still loading also count here.
            it.nativeInfo == null && it.errorMessage == null
        }.size
    }

    internal fun numberOfBannerImpressions(): Int {
        return this.map.values.filter {
            it.nativeInfo == null && it.errorMessage == null && it.impressions > 0
        }.size
    }

    internal fun numberOfNativeCustomAdCodeServed(): Int {
        return this.map.values.filter {
            it.nativeInfo != null && it.errorMessage == null
        }.size
    }

    internal fun numberOfNativeCustomAdImpressions(): Int {
        return this.map.values.filter {
            it.nativeInfo != null && it.errorMessage == null && it.impressions > 0
        }.size
    }

    internal fun numberOfRequests(): Int {
        return this.map.values.size
    }

    internal fun numberOfCodeServed(): Int {
        return this.map.values.filter {
            it.errorMessage == null
        }.size
    }

    internal fun numberOfImpressions(): Int {
        return this.map.values.filter {
            // Counts entries, not impressions: entries with 3 and 0 impressions give 1.
            it.impressions > 0
        }.size
    }

    internal fun numberOfErrorNoAdsToShow(): Int {
        return this.map.values.filter {
            // errorCode is set only by the two load-failure callbacks, so other entries never
            // match here.
            it.errorCode == AdRequest.ERROR_CODE_NO_FILL
        }.size
    }

}
