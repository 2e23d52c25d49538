/*
 * A web view client for an ad screen that routes link taps by scheme and query markers, drives the
 * progress bar and page-load timing, and sends one exit-link analytics event.
 * shouldOverrideUrlLoading returns true for URLs it handles itself (https reload, closing the
 * activity, external intents) and false to let the WebView load the rest. onPageStarted and
 * onPageFinished bracket each load, showing then hiding the progress bar and calling the metric in
 * the same order. analyticsSent belongs to the instance, so only the first finished page is
 * reported.
 */
package com.welrafen.ads.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.welrafen.ads.analytics.MLink
import com.welrafen.ads.analytics.MModule
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.appevent.AdAppEventFullScreenAdModel
import com.welrafen.ads.databinding.ActivityWebViewBinding
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.metric.PageLoadMetric

class AdWebViewClient(
    private val context: Context?,
    private val appEventFullScreenAdModel: AdAppEventFullScreenAdModel,
    val binding: ActivityWebViewBinding,
) : WebViewClient() {
    /**
     * Set after the first event, so later page loads send nothing.
     */
    private var analyticsSent: Boolean = false
    val pageLoadMetric: PageLoadMetric = PageLoadMetric()

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        urlString: String,
    ): Boolean {
        val uri = Uri.parse(urlString)
        // Matching uses the lowercased copy, while the rewritten and parsed URLs keep the original
        // case.
        val urlStringLowerCased = urlString.lowercase()
        // Checked before the other schemes, so an http URL carrying beltenex_link_target is upgraded
        // rather than opened externally.
        if (urlStringLowerCased.startsWith("http://")) {
            val updatedUrlString = "https://" + urlString.substring("http://".length)
            webView?.loadUrl(updatedUrlString)
            return true
        } else if (urlStringLowerCased.startsWith("close")) {
            val activity = context as? Activity
            activity?.finish()
            return true
        } else if (urlStringLowerCased.contains("beltenex_link_target=")) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context?.startActivity(intent)
            return true
        } else if (urlStringLowerCased.contains("beltenex_page_title=")) {
            if (binding.headerLayout.visibility == View.VISIBLE) {
                uri.getQueryParameter("beltenex_page_title")?.let {
                    (context as? Activity).let { activity ->
                        activity?.title = it
                    }
                }
            }
        } else if (urlStringLowerCased.startsWith("mailto:")) {
            val intent =
                Intent(Intent.ACTION_SENDTO).apply {
                    data = uri
                }
            // Without an email app startActivity throws, and the error is logged instead of
            // crashing.
            try {
                context?.startActivity(intent)
            } catch (e: Exception) {
                Log.e(urlStringLowerCased::class.simpleName, e.message ?: "Email Activity not found")
            }
            return true
        } else if (urlStringLowerCased.startsWith("tel:") || urlStringLowerCased.endsWith(".pdf")) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context?.startActivity(intent)
            return true
        }
        return false
    }

    private fun sendWebAnalytics(
        urlString: String?,
    ) {
        if (!analyticsSent) {
            AdSettings.shared.sendAction(
                WBMDAdsAnalyticsEventData.Builder.build(
                    analyticsMmodule = MModule.FOOTER_EXPAND.value,
                    analyticsMLink = MLink.EXTERNAL_LINK.value,
                    exitURL = urlString,
                ),
            )
            analyticsSent = true
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        binding.progressBar.visibility = View.VISIBLE
        pageLoadMetric.onPageStarted()
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // Reports the finished URL as the exit link, on the first finish only.
        sendWebAnalytics(url)
        binding.progressBar.visibility = View.GONE
        pageLoadMetric.onPageFinished()
    }
}
