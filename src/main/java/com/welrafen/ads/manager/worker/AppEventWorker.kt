/*
 * Handles app events raised by Ad Manager banner views, acting only on the ad-info and
 * open-full-screen event names. Ad-info JSON becomes an AdAppEventAdInfo published both to the
 * ad's flow and to the Koin-injected MetricManager. Full-screen JSON becomes a model passed, with
 * the container's debug info, to FullScreenAdHandler.
 */
package com.welrafen.ads.manager.worker

import android.content.Context

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welrafen.ads.appevent.AdAppEvent
import com.welrafen.ads.appevent.AdAppEventAdInfo
import com.welrafen.ads.appevent.AdAppEventFullScreenAdModel
import com.welrafen.ads.fullscreen.FullScreenAdHandler
import com.welrafen.ads.manager.IAdManagerEventListener
import com.welrafen.ads.metric.MetricManager
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.WBMDAdRequest

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AppEventWorker : IAdManagerEventListener, KoinComponent {

    private val tag = "APP_EVENT_WORKER"
    private val metricManager: MetricManager by inject()
    /**
     * Created on the first full-screen event and reused by this worker for later ones.
     */
    private val fullScreenAdHandler: FullScreenAdHandler by lazy { FullScreenAdHandler() }

    override fun onAppEventReceived(adRequest: WBMDAdRequest, adView: AdManagerAdView, adContainer: AdContainer?, name: String, info: String?, context: Context) {
        // Events without info are ignored; info is parsed as JSON only for known names, and
        // unknown names are dropped without parsing.
        info?.let { jsonString ->
            val jsonObject by lazy { JSONObject(jsonString) }
            when (name) {
                AdAppEvent.AdInfo.value -> {
                    val adAppEventAdInfo = AdAppEventAdInfo(jsonObject)
                    // The flow is set only when the container, its ad and the flow are all
                    // non-null, but the metric manager receives the value every time, replacing
                    // the earlier one.
                    adContainer?.ad?.adAppEventAdInfoFlow?.value = adAppEventAdInfo
                    metricManager.adAppEventAdInfo = adAppEventAdInfo
                }
                AdAppEvent.OpenFullScreenAd.value -> {
                    fullScreenAdHandler.handle(AdAppEventFullScreenAdModel(jsonObject), context, adContainer?.debugInfo)
                }
            }
        }
    }


}
