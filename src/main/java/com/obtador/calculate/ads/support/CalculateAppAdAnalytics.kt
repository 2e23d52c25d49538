/*
 * Answers the ad library's analytics queries with no user profile guid and an empty session map,
 * and only logs action events.
 */
package com.obtador.calculate.ads.support

import android.util.Log
import com.welrafen.ads.analytics.AdAppAnalyticsSupport
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData

class CalculateAppAdAnalytics: AdAppAnalyticsSupport {
    override fun getUserProfileGuid(): String? {
        return null
    }

    override fun getSessionAttributes(): Map<String, Any> {
        return LinkedHashMap()
    }

    /**
     * Writes the module, link, exit URL and pvid to the debug log; the event goes nowhere else.
     */
    override fun sendAction(analyticsEventData: WBMDAdsAnalyticsEventData) {
        Log.d("SampleAnalytics", "MModule: ${analyticsEventData.mmodule} | Mlink: ${analyticsEventData.mlink} | Exit URL: ${analyticsEventData.exitURL} | Pvid : ${analyticsEventData.pvid}")
    }
}
