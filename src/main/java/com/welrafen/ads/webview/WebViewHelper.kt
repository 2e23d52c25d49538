/*
 * Configures WebViews for ad content and preloads URLs into the WebView cache using an offscreen
 * WebView. The activity and loadToCache share setupCommonSettings. loadToCache keeps each
 * background view referenced until its CacheWebViewClient reports completion, then releases it and
 * calls back.
 */
package com.welrafen.ads.webview

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.welrafen.ads.extensions.appVersion

internal class WebViewHelper {
    /**
     * Holds only the latest background view; a newer loadToCache overwrites it, and any completion
     * sets it to null.
     */
    private var bgWebView: WebView? = null

    /** Holds every background WebView whose load has not finished yet. */
    private val pendingWebViews = mutableSetOf<WebView>()

    fun setupCommonSettings(webView: WebView, context: Context?) {
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            domStorageEnabled = true
            // Cache-first loading lets pages preloaded by loadToCache be served without the
            // network.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            userAgentString = setUserAgent(this, context)
        }
        webView.webChromeClient = WebChromeClient()
    }

    fun loadToCache(urlString: String, context: Context?, onFinished: () -> Unit) {
        // With a null context nothing loads and onFinished is never invoked.
        context?.let {
            bgWebView = WebView(context).also { webView ->
                setupCommonSettings(webView, context)
                pendingWebViews.add(webView)
                webView.webViewClient = getWebViewClient {
                    pendingWebViews.remove(webView)
                    onFinished.invoke()
                }
                webView.loadUrl(urlString)
            }
        }
    }

    private fun getWebViewClient(onFinished: () -> Unit): CacheWebViewClient {
        return CacheWebViewClient {
            bgWebView = null
            onFinished.invoke()
        }
    }

    /**
     * Appends the app marker only once, so repeated setup on one WebView keeps a single copy; a
     * null context yields "null" as the version.
     */
    private fun setUserAgent(webSettings: WebSettings, context: Context?): String {
        val appVersion = context?.appVersion()
        val versionString = "HealthNews healthnewsapp/ $appVersion "
        return with(webSettings.userAgentString) {
            if (!this.contains("healthnewsapp")) {
                "$this $versionString"
            } else {
                this
            }
        }
    }
}
