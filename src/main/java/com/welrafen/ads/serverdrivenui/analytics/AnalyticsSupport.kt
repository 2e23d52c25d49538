/*
 * Defines an interface whose default methods turn a server-driven UI element's analytics
 * definition into an ads analytics action. Event handlers such as onAppearEvent pass an event and
 * the element's Data to sendAnalyticsIfPresent. That method looks up the event's definition, fills
 * in brace placeholders in each field and extra, and sends the result through
 * AdSettings.shared.sendAction before calling showDebug. Implementers supply value parsing, tap,
 * asset-key and browser handling, and a progressEventMap kept across playback calls so that each
 * milestone fires once.
 */
package com.welrafen.ads.serverdrivenui.analytics

import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.containsAfter
import com.welrafen.ads.extensions.inBetween
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.extensions.userProfileAttributes
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.serverdrivenui.models.AnalyticsEvent
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber

interface AnalyticsSupport {
    fun getDynamicAdStrings(string: String): String?
    fun stringValue(value: String): String
    /**
     * Keyed by milestone percentage (25, 50, 75, 100), where true means that milestone was already
     * handled; onPlayBackProgressEvent only ever sets entries to true, so any reset is up to the
     * implementer.
     */
    val progressEventMap: MutableMap<Int, Boolean>

    fun booleanValue(parsedBoolean: ParsedBoolean): Boolean?
    fun floatValue(parsedNumber: ParsedNumber): Float?
    fun intValue(parsedNumber: ParsedNumber): Int?

    fun sendAnalyticsIfPresent(event: AnalyticsEvent, data: Data?) {
        // Nothing is sent when data is null, has no analytics map, or has no entry for this event.
        data?.let {
            // check if analytics definition is available or not for the event
            it.analytics?.get(event)?.let { analyticsEvent ->
                val extrasMap = HashMap<String, String>()

                // set extra params
                analyticsEvent.extras?.entries?.forEach { extraEntry ->
                    extrasMap[extraEntry.key] = getDynamicAdEventValue(extraEntry.value, it)
                }

                // set analytics data
                val adsEventData = WBMDAdsAnalyticsEventData(
                    mlink = getDynamicAdEventValue(analyticsEvent.mlink, it),
                    mmodule = getDynamicAdEventValue(analyticsEvent.mmodule, it),
                    exitURL = getDynamicAdEventValue(analyticsEvent.exitURL, it),
                    linkText = getDynamicAdEventValue(analyticsEvent.linkText, it),
                    extras = extrasMap
                )
                AdSettings.shared.sendAction(adsEventData)
                // Runs after every send, with the same event data that was sent.
                showDebug(event, adsEventData)
            }
        }
    }

    /**
     * Null or empty templates become an empty string rather than being left out. Text without a {
     * followed by a } is returned unchanged, and anything else goes through placeholder
     * substitution.
     */
    private fun getDynamicAdEventValue(string: String?, data: Data): String {
        if (!string.isNullOrEmpty()) {
            if (string.containsAfter("{", "}")) {
                return getDynamicAnalyticsParameters(string, data)
            } else {
                return string
            }
        }
        return ""
    }

    private fun getUserProfileAttribute(key: String): String? {
        // A missing key gives null, which callers replace with an empty string.
        return AdSettings.shared.userProfileAttributes()[key]?.toString()
    }

    /**
     * Replaces only one kind of placeholder per call: the first built-in key found, in the order
     * text, url, WEBSEGVARS_DT, USERPROFILE_GUID, and every case-insensitive occurrence of it.
     * Example: "{text}-{url}" with text "Buy" becomes "Buy-{url}" when stringValue("Buy") returns
     * "Buy".
     */
    private fun getDynamicAnalyticsParameters(input: String, data: Data): String {
        var outputString = input
        if (input.contains(DynamicEventKeys.Text.value, true)) {
            outputString = outputString.replace(DynamicEventKeys.Text.value, stringValue(data.text ?: ""), true)
        } else if (input.contains(DynamicEventKeys.Url.value, true)) {
            outputString = outputString.replace(DynamicEventKeys.Url.value, stringValue(data.url ?: ""), true)
        } else if (input.contains(DynamicEventKeys.WebSegVarsDT.value, true)) {
            outputString = outputString.replace(DynamicEventKeys.WebSegVarsDT.value, getUserProfileAttribute(
                SessionAttribute.WEBSEGVARS_DT
            ) ?: "", true)
        } else if (input.contains(DynamicEventKeys.UserProfileGUID.value, true)) {
            outputString = outputString.replace(DynamicEventKeys.UserProfileGUID.value, getUserProfileAttribute(
                SessionAttribute.USERPROFILE_GUID
            ) ?: "", true)
        } else {
            // get parsed content
            val parsedString = input.inBetween("{", "}", true)
            // replace content
            parsedString?.let {
                // The fallback gives stringValue the whole braced token, braces included, and
                // replaces every occurrence of that token.
                outputString = outputString.replace(
                    "{$it}",
                    stringValue("{$it}")
                    , true)
            }
        }
        return outputString
    }

    fun showDebug(event: AnalyticsEvent, adsEventData: WBMDAdsAnalyticsEventData)

    fun onTapEvent(data: Data?)
    fun onSwipeLeftEvent(data: Data) {
        sendAnalyticsIfPresent(AnalyticsEvent.OnSwipeLeft, data)
    }
    fun onSwipeRightEvent(data: Data) {
        sendAnalyticsIfPresent(AnalyticsEvent.OnSwipeRight, data)
    }
    fun onAppearEvent(data: Data) {
        sendAnalyticsIfPresent(AnalyticsEvent.OnAppear, data)
    }
    fun onDisappearEvent(data: Data) {
        sendAnalyticsIfPresent(AnalyticsEvent.OnDisappear, data)
    }
    /**
     * lastOrNull picks the highest threshold not above percentage. For example, 80 selects 75, and
     * 99 already counts as the 100 milestone. Anything below 25 sends nothing, and skipped lower
     * milestones are never sent: going from 10 to 80 fires only 75.
     */
    fun onPlayBackProgressEvent(percentage: Int, data: Data?) {
        // pick the highest milestone reached so far
        val eventItem = listOf(
            Triple(25, 25, AnalyticsEvent.OnPlaybackProgress25),
            Triple(50, 50, AnalyticsEvent.OnPlaybackProgress50),
            Triple(75, 75, AnalyticsEvent.OnPlaybackProgress75),
            Triple(99, 100, AnalyticsEvent.OnPlaybackProgress100),
        ).lastOrNull {
            percentage >= it.first
        }
        eventItem?.let {
            val alreadySent = progressEventMap[it.second] == true
            if (!alreadySent) {
                // The milestone is marked before sending, so it counts as done even when data has
                // no definition for that event.
                progressEventMap[it.second] = true
                sendAnalyticsIfPresent(it.third, data)
            }
        }
    }

    fun onClickAssetKey()

    fun openUrlInBrowser(data: Data)
}
