/*
 * Answers the Flutter side's ad debug queries from AdDebugger.instance: the logged requests as
 * AdDebugInfo records, the debugger's totals, and the parameters of one request picked by index.
 * Every call reads the logs afresh, so nothing is cached between calls.
 */
package com.welrafen.ads.flutter.debug

import android.app.Activity
import com.welrafen.ads.debug.AdDebugInfoApp
import com.welrafen.ads.debug.AdDebugger
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfo
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfoApi
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugParametersApi
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugStatistics
import com.welrafen.ads.fluttermodels.classes.hostApi.CodeLabelPigeon

/**
 * The host side of the Flutter ad debug info list: the ad requests that [AdDebugger] logged, its
 * totals, and the parameters of one logged request (by its index in the list).
 */
class AdDebugInfoFlutterManager(private val activity: Activity) : AdDebugInfoApi, AdDebugParametersApi {

    /**
     * A new list is copied on each read, so each call sees the logs as they are at that moment.
     */
    private val logs: List<AdDebugInfoApp> get() = AdDebugger.instance.logs().toList()

    override fun getAdDebugInfoList(): List<AdDebugInfo> = logs.map {
        // Null overrides and a null page name become empty strings. Counts become Long and times
        // become Double for the host API types. The start date falls back to the build date when
        // the request has no start date.
        AdDebugInfo(
            adUnit = it.adUnit,
            overriddenAdUnit = it.overriddenAdUnitID ?: "",
            pos = it.pos.toString(),
            overriddenPos = it.overriddenPosValueString ?: "",
            requestedSizes = it.requestedAdSizesString(),
            overriddenRequestedSizes = it.overriddenRequestedSizesString(),
            requestedNativeFormatIds = it.requestedNativeAdsString(),
            overriddenRequestedNativeFormatIds = it.overriddenRequestedNativeAdsString(),
            resultingSizeOrNativeFormatId = it.resultingSizeOrNativeFormatId(),
            impressions = it.impressions.toLong(),
            clicks = it.clicks.toLong(),
            biddingTime = it.getBiddingTime().toDouble(),
            totalTime = it.getTotalTime().toDouble(),
            pageName = it.requestedFrom ?: "",
            environment = it.getEnvironment(),
            requestStartDateString = it.flutterTimeFormat.format(it.requestStartDate ?: it.requestBuiltDate),
            jsonDataString = it.jsonDescription()
        )
    }

    override fun getAdDebugStatistics(): AdDebugStatistics = with(AdDebugger.instance) {
        // Each count is widened to Long, as the host API record expects.
        AdDebugStatistics(
            numberOfRequests = numberOfRequests().toLong(),
            numberOfCodeServed = numberOfCodeServed().toLong(),
            numberOfImpressions = numberOfImpressions().toLong(),
            numberOfNativeRequests = numberOfNativeRequests().toLong(),
            numberOfBannerRequests = numberOfBannerRequests().toLong(),
            numberOfBannerCodeServed = numberOfBannerCodeServed().toLong(),
            numberOfNativeCustomAdCodeServed = numberOfNativeCustomAdCodeServed().toLong(),
            numberOfBannerImpressions = numberOfBannerImpressions().toLong(),
            numberOfNativeCustomAdImpressions = numberOfNativeCustomAdImpressions().toLong(),
            numberOfErrorNoAdsToShow = numberOfErrorNoAdsToShow().toLong()
        )
    }

    /**
     * The Long index is narrowed to Int. An index past the end, or a log without request
     * parameters, gives an empty list; for example, index 2 with two logged requests returns
     * nothing. Each parameter becomes a code-label pair of its key and value.
     */
    override fun getAdDebugParameters(adDebugInfoIndex: Long): List<CodeLabelPigeon> =
        logs.getOrNull(adDebugInfoIndex.toInt())?.requestParameters?.map { (key, value) -> CodeLabelPigeon(key, value) } ?: emptyList()
}
