/*
 * Sends full-screen ad page-load timings as a tracking-pixel request. send builds the pixel URL at
 * once on the calling thread, so its DTS timestamp marks the send time. It then hands loadURL to
 * runInBackground and logs the returned text. The query carries device, app version, user GUID,
 * the PageLoadMetric elapsed time and a DATA pair read from adAppEventAdInfo, which callers set on
 * the shared instance before sending.
 */
package com.welrafen.ads.metric

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import com.welrafen.ads.appevent.AdAppEventAdInfo
import com.welrafen.ads.extensions.appVersion
import com.welrafen.ads.extensions.setCookiesInConnection
import com.welrafen.ads.extensions.userGUID
import com.welrafen.ads.globals.runInBackground
import com.welrafen.ads.manager.AdSettings
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One lazily created instance is shared through instance, so adAppEventAdInfo set by one caller is
 * seen by every later send.
 */
internal class MetricManager private constructor() : KoinComponent {
    companion object {
        val instance: MetricManager by lazy { MetricManager() }
    }

    var adAppEventAdInfo:AdAppEventAdInfo? = null

    private val adSettings: AdSettings by inject()
    private val context: Context by inject()
    /**
     * Read from the injected context on first use, then reused for every URL.
     */
    private val appVersion:String by lazy { context.appVersion() }

    // bi pixel without query params
    val BI_URL: String = "https://bi.analytics.example/pi/global/mobileapp-1x1.gif"

    //non blocking
    fun send(metric: PageLoadMetric) {
        val url = buildMetricsUrl(metric)
        runInBackground({loadURL(url)}, true, {
            Log.d(this::class.simpleName, "Sent with result: $it")
        })
    }

    /**
     * Attaches AdSettings cookies before connecting, reads the whole response body as text, and
     * disconnects in finally; connection or read errors propagate to runInBackground.
     */
    private fun loadURL(url:String): String {
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        adSettings.setCookiesInConnection(urlConnection)
        try {
            urlConnection.connect()
            return urlConnection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            urlConnection.disconnect()
        }
    }

    /**
     * Returns "eaid,ecid" only when both are non-null, e.g. eaid 12 and ecid 34 give "12,34";
     * otherwise null.
     */
    private fun getData(): String? {
        if (adAppEventAdInfo?.eaid == null || adAppEventAdInfo?.ecid == null) {
            return null
        }
        else {
            return "${adAppEventAdInfo?.eaid},${adAppEventAdInfo?.ecid}"
        }
    }

    private fun buildMetricsUrl(metric: PageLoadMetric): String {
        val uri = Uri.parse(BI_URL)
        val builder: Uri.Builder = uri.buildUpon()

        builder.appendQueryParameter("APPTYPE", "android")
        builder.appendQueryParameter("PAG", "alert")
        builder.appendQueryParameter("ACT", "view")
        builder.appendQueryParameter("DATA", getData())
        builder.appendQueryParameter("DTS", System.currentTimeMillis().toString())
        builder.appendQueryParameter("MDL", Build.MODEL)
        builder.appendQueryParameter("GUID", adSettings.userGUID())
        builder.appendQueryParameter("VER", appVersion)
        builder.appendQueryParameter("OS", Build.VERSION.RELEASE)
        // This is 0 when onPageFinished was never called.
        builder.appendQueryParameter("ELPST", metric.elapsedTime().toString())
        builder.appendQueryParameter("SECTION", "fullscreenad")

        return builder.build().toString()
    }
}
