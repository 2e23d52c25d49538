/*
 * Fires an ad's optional tracking assets. Each asset whose name starts with OptionalTracking is
 * read as text. Values that pass isValidUrl are requested in the background and their bodies are
 * discarded. Every other non-empty value is joined line by line into one HTML page, which is
 * handed on the main thread to the shared web view helper's queue.
 */
package com.welrafen.ads.analytics

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.isValidUrl
import com.welrafen.ads.globals.runInBackground
import com.welrafen.ads.globals.runInMain
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsTrackingHandler {

    fun handleTrackingUrls(nativeCustomFormatAd: NativeCustomFormatAd) {
        val trackingString = StringBuilder()
        nativeCustomFormatAd.availableAssetNames
            ?.filter { it.startsWith("OptionalTracking") }
            ?.map { "${nativeCustomFormatAd.getText(it)}" }
            ?.filter { it.isNotEmpty() }
            ?.forEach {
                if (it.isValidUrl()) {
                    fetchUrlInBackground(it)
                } else {
                    // Non-URL values are treated as HTML fragments and gathered so they all render
                    // in a single page load.
                    trackingString.append(it).append("\n")
                }
            }

        if (trackingString.isNotEmpty()) {
            // The helper's queue and loading flag are unsynchronized fields, and WebView calls
            // need the main thread.
            runInMain {
                val htmlString = buildHtmlString(trackingString.toString())

                AnalyticsWebViewHelper.instance.queueHTMLContent(htmlString)
            }
        }
    }

    private fun fetchUrlInBackground(url: String) {
        runInBackground(
            {
                withContext(Dispatchers.IO) {
                    // Reading the whole body lets the request run to completion; the returned text
                    // is not used.
                    URL(url).openConnection().getInputStream()
                        .bufferedReader()
                        .use { it.readText() }
                }
            }
        )
    }

    private fun buildHtmlString(trackingString: String): String {
        return """
        <!doctype html>
        <html>
            <head>
              <meta charset="UTF-8">
              <meta name="viewport" content="width=device-width, initial-scale=1.0">
            </head>
            <body>
                $trackingString
            </body>
        </html>    
    """.trimIndent()
    }

}
