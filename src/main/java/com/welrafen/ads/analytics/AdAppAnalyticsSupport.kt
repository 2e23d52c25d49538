/*
 * Defines what a host app supplies to the ads code: event sending, profile GUID and session
 * attributes.
 */
package com.welrafen.ads.analytics

interface AdAppAnalyticsSupport {
    fun sendAction(analyticsEventData: WBMDAdsAnalyticsEventData)

    fun getUserProfileGuid(): String?

    fun getSessionAttributes(): Map<String, kotlin.Any>
}
