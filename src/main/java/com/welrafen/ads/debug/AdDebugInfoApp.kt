/*
 * Records one ad request's inputs, overrides, timing dates, response details, clicks, impressions
 * and status, and renders them as text for debugging. description() builds nested JSON with
 * request, response, debug and error sections. jsonDescription() builds a flat map keyed by
 * AdDebugLoaderInfoKey raw values, plus banner- or native-specific entries. All timings are
 * differences between the Date fields, so callers must set requestStartDate, biddingFinishedDate
 * and requestFinishedDate as the request progresses.
 */
package com.welrafen.ads.debug

import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.model.WBMDAdRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * The var properties are filled in after construction as the request loads and the ad is shown or
 * clicked.
 */
data class AdDebugInfoApp(
    val adUnit: String,
    val request: WBMDAdRequest? = null,
    val overriddenAdUnitID: String? = null,
    val pos: Int,
    val overriddenPosValueString: String? = null,
    val requestAdSizes: List<AdSize>,
    val overriddenAdSizes: List<AdSize> = emptyList(),
    val requestCustomNativeIds: List<String> = emptyList(),
    val overriddenCustomNativeIds: List<String> = emptyList(),
    val requestParameters: Map<String, String>,
    var errorMessage: String? = null,
    var errorCode: Int = -1,
    val requestBuiltDate: Date = Date(),
    var requestStartDate: Date? = null,
    var requestFinishedDate: Date? = null,
    var bundle: Bundle? = null,
    var bannerInfo: AdDebugBannerInfo? = null,
    var nativeInfo: AdDebugNativeInfo? = null,
    var isCombinedRequest: Boolean = false,
    var biddingFinishedDate: Date? = null,
    var modifiedParameters: Map<String, String> = emptyMap(),
    var appEvents: HashMap<String, String> = HashMap(),
    var clicks: Int = 0,
    var impressions: Int = 0,
    var isLatencyHigh: Boolean = false,
    var status: AdStatus = AdStatus.none,
    var requestedFrom: String? = null
) {
    /**
     * This is a threshold in milliseconds and the comparison is strict: a 620 ms total counts as
     * high, exactly 500 does not.
     */
    private val allowedLatency = 500

    /**
     * joinToString defaults to ", ", so pos 3, sizes 320x50 and 300x250, no native ids, built at
     * 1000 gives "3.320x50, 300x250..1000". Requests with equal inputs built in the same
     * millisecond get the same ID.
     */
    val ID = "${pos}.${requestAdSizes.joinToString { "${it.width}x${it.height}" }}.${requestCustomNativeIds.joinToString()}.${requestBuiltDate.time}"
    /**
     * Both formatters pin Locale.US so day and month names do not follow the device locale.
     * timestampFormat ends with the zone offset, and flutterTimeFormat ends with an AM/PM marker
     * instead.
     */
    val timestampFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
    val flutterTimeFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss a", Locale.US)

    private fun requestJsonObject(): JSONObject {
        val result = JSONObject()
        result.put("adUnit", adUnit)
        result.put("pos", pos)
        result.put("requested_ad_sizes", ArrayList(requestAdSizes.map { "${it.width}x${it.height}" }))
        result.put("custom_native_ids", requestCustomNativeIds)
        // When a Bundle is attached, its keys replace requestParameters in the output. Each value
        // goes through JSONObject.wrap so that collections and arrays become JSON.
        if (bundle == null) {
            result.put("parameters", JSONObject(requestParameters.toMap()))
        } else {
            val parameters = JSONObject()
            bundle?.keySet()?.forEach {
                parameters.put(it, JSONObject.wrap(bundle?.get(it)))
            }
            result.put("parameters", parameters)
        }
        requestStartDate?.let { result.put("start_date", timestampFormat.format(it)) }
        // Bidding time is measured from requestBuiltDate, not from requestStartDate.
        biddingFinishedDate?.let { result.put("bidding_time", "${it.time - requestBuiltDate.time} ms") }
        requestFinishedDate?.let {
            // If requestStartDate is null, 0 is subtracted, so the reported load time is the raw
            // epoch milliseconds of the finish date.
            result.put("ad_load_time", "${it.time - (requestStartDate?.time ?: 0)} ms")
            val totalTime = it.time - requestBuiltDate.time
            result.put("total_time", "$totalTime ms")
            // Side effect: isLatencyHigh is refreshed only when description() runs after
            // requestFinishedDate is set.
            isLatencyHigh = calculateLatency(totalTime)
        }
        result.put("modified_parameters", JSONObject(modifiedParameters.toMap()))
        result.put("isCombinedRequest", isCombinedRequest)
        return result
    }

    private fun calculateLatency(totalTime: Long): Boolean {
        return totalTime > allowedLatency
    }

    /**
     * Returns 0 until biddingFinishedDate is set.
     */
    internal fun getBiddingTime(): Long {
        return biddingFinishedDate?.let { it.time - requestBuiltDate.time } ?: 0L
    }

    /**
     * Returns 0 until requestFinishedDate is set.
     */
    internal fun getTotalTime(): Long {
        return requestFinishedDate?.let { it.time - requestBuiltDate.time } ?: 0L
    }

    private fun responseJsonObject(): JSONObject {
        val result = JSONObject()
        bannerInfo?.let {
            result.put("bannerSize", it.size)
        }
        nativeInfo?.let {
            result.put("nativeFormatID", it.formatID)
            result.put("nativeHasVideo", it.hasVideo)
            result.put("json_ui", it.jsonUI)
        }
        return result
    }

    private fun debugJsonObject(): JSONObject {
        val debug = JSONObject()
        debug.put("appEvents", JSONObject(appEvents.toMap()))
        debug.put("impression(s)", impressions)
        debug.put("click(s)", clicks)
        return debug
    }

    fun description(): String {
        val jsonObject = JSONObject()
        jsonObject.put("request", requestJsonObject())
        jsonObject.put("response", responseJsonObject())
        jsonObject.put("debug", debugJsonObject())
        // The message and code are combined, for example "Timeout Code: 2". errorCode stays -1
        // unless something assigns it.
        jsonObject.put("error", errorMessage?.let { "$it Code: $errorCode" } ?: "none")
        return jsonObject.toString(2)
    }

    fun jsonDescription(): String {
        // Uses a four-space indent, where description() uses two.
        return JSONObject(descriptionKeyValues()).toString(4) ?: "unavailable"
    }

    private fun descriptionKeyValues(): HashMap<String, Any> {
        val res =
            hashMapOf(
                AdDebugLoaderInfoKey.AD_TYPE.rawValue to adType(),
                AdDebugLoaderInfoKey.AD_UNIT.rawValue to adUnit,
                AdDebugLoaderInfoKey.APP_EVENTS.rawValue to if (appEvents.isEmpty()) "unavailable" else appEvents,
                AdDebugLoaderInfoKey.CLICKS.rawValue to clicks,
                AdDebugLoaderInfoKey.CUSTOM_NATIVE_IDS.rawValue to requestedNativeAdsString(),
                AdDebugLoaderInfoKey.ERROR.rawValue to (errorMessage ?: "none"),
                AdDebugLoaderInfoKey.UUID.rawValue to (request?.identifier ?: "unavailable"),
                AdDebugLoaderInfoKey.IMPRESSIONS.rawValue to impressions,
                AdDebugLoaderInfoKey.PARAMETERS.rawValue to JSONObject(requestParameters.toMap()),
                AdDebugLoaderInfoKey.PPID.rawValue to getPPID(),
                AdDebugLoaderInfoKey.REQUESTED_AD_SIZES.rawValue to requestedAdSizesString(),
                AdDebugLoaderInfoKey.TIME_TAKEN.rawValue to totalTimeTakenInMs(),
                AdDebugLoaderInfoKey.HEADER_BIDDING_TIME_TAKEN.rawValue to headerBiddingTimeInMs(),
                AdDebugLoaderInfoKey.REQUESTED_FROM.rawValue to (requestedFrom ?: "unavailable")
            )

        // The ad-type entries are merged last, so any key they share with the map above would
        // overwrite it.
        res.putAll(adDescription())
        return res
    }

    private fun getPPID(): String {
        // Returns the "ppid" parameter when present, and otherwise "unavailable".
        return if (requestParameters["ppid"] != null) requestParameters["ppid"] ?: "unavailable"
        else "unavailable"
    }

    fun shortInfo(): String {
        var result = ""
        // The banner branch wins when both infos are set. Pos 2 with banner size "320x50" and
        // status none gives "2 Banner: 320x50 - none", and with neither info set it gives "2  -
        // none".
        bannerInfo?.let {
            result = it.size ?: ""
            result = "Banner: $result"
        } ?: nativeInfo?.let {
            result = it.formatID ?: ""
            result = "Native: $result"
        } ?: run {
            result = ""
        }
        return "$pos $result - $status"
    }

    private fun adType(): String {
        return when {
            // A banner is checked first, so it takes precedence over native info here as well.
            bannerInfo != null -> "Banner"
            nativeInfo != null -> "Custom Native Ad"
            else -> ""
        }
    }

    private fun adDescription(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        when {
            bannerInfo != null -> {
                // Reports the requested sizes, not the size the banner actually got.
                result["Ad Size"] =  requestedAdSizesString()
            }
            nativeInfo != null -> {
                result["Format ID"] = requestedNativeAdsString()
                result["Has Video"] = nativeInfo?.hasVideo ?: false
            }
        }
        return result
    }

    private fun totalTimeTakenInMs() = "${getTotalTime()}ms"

    private fun headerBiddingTimeInMs() = "${getBiddingTime()}ms"

    fun getEnvironment(): String {
        val environment: String

        // A non-empty map is checked for "env" first, so "envp" is used only when "env" is absent.
        if (requestParameters.isNullOrEmpty()) {
            return ""
        } else {
            if (requestParameters.containsKey("env")) {
                 environment = requestParameters["env"].toString()
            } else if (requestParameters.containsKey("envp")) {
                environment = requestParameters["envp"].toString()
            } else {
                environment = ""
            }
        }
        return environment
    }


    /**
     * Joins with a bare comma, unlike the ", " separator used in ID.
     */
    fun overriddenRequestedSizesString(): String = overriddenAdSizes.map { "${it.width}x${it.height}" }.joinToString(",")

    fun overriddenRequestedNativeAdsString(): String = overriddenCustomNativeIds.joinToString(",")

    /**
     * Falls back from the banner size to the native format ID, and then to an empty string.
     */
    fun resultingSizeOrNativeFormatId(): String =
        bannerInfo?.size
            ?: nativeInfo?.formatID
            ?: ""

    fun requestedNativeAdsString(): String = requestCustomNativeIds.joinToString(",")

    /**
     * Each AdSize is rebuilt from its width and height before formatting, giving output such as
     * "320x50,300x250".
     */
    fun requestedAdSizesString(): String = ArrayList(requestAdSizes.map { AdSize(it.width, it.height) }).joinToString(","){"${it.width}x${it.height}"}

}
