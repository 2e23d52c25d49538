/*
 * Keeps one hidden WebView, shared through a lazy singleton, and renders queued HTML pages in it
 * one at a time. queueHTMLContent appends to a FIFO queue. The head entry is loaded and stays
 * queued until onPageFinished or a timeout removes it, and then the next entry starts. If
 * initializeWebView has not run, loads are skipped, but each entry is still dequeued when its
 * timeout fires.
 */
package com.welrafen.ads.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.welrafen.ads.extensions.appVersion
import java.util.LinkedList
import java.util.Queue

class AnalyticsWebViewHelper private constructor() : WebViewClient() {

    private var isCurrentlyLoading = false
    private val queueForLoadingUrlStrings: Queue<String> = LinkedList()
    /**
     * In milliseconds; a load still marked as running after this long is stopped and dropped from
     * the queue.
     */
    private val loadContentTimeout: Long = 10000

    private var webView: WebView? = null
    /**
     * Counts started loads so a stale timeout does nothing; for example, a timeout posted for load
     * 3 is ignored once load 4 has begun.
     */
    private var loadGeneration = 0

    companion object {
        val instance: AnalyticsWebViewHelper by lazy {
            AnalyticsWebViewHelper()
        }
    }

    fun initializeWebView(context: Context) {
        webView = WebView(context)
        setWebViewSettings(context)
        webView?.webViewClient = this
    }

    private fun setWebViewSettings(context: Context) {
        webView?.settings?.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            domStorageEnabled = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            // The user agent is built from the WebView's default string, so this has to run after
            // the view exists.
            userAgentString = setUserAgent(this, context)
        }

        webView?.webChromeClient = WebChromeClient()
    }

    fun queueHTMLContent(htmlString: String) {
        queueForLoadingUrlStrings.add(htmlString)
        loadNextInQueueIfNeeded()
    }

    private fun loadNextInQueueIfNeeded() {
        if (!isCurrentlyLoading && queueForLoadingUrlStrings.isNotEmpty()) {
            isCurrentlyLoading = true
            val generation = ++loadGeneration
            // peek, not poll: the entry stays at the head until completion or timeout removes it.
            queueForLoadingUrlStrings.peek()?.let { htmlString ->
                webView?.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null)
            }

            // Posted to the main looper whichever thread queued the content, so the timeout check
            // runs on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isCurrentlyLoading && generation == loadGeneration) {
                    println("Timeout: Content loading took too long.")
                    isCurrentlyLoading = false
                    webView?.stopLoading()
                    queueForLoadingUrlStrings.poll()
                    loadNextInQueueIfNeeded()
                }
            }, loadContentTimeout)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        processLoadCompletion()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // onPageFinished follows a failed load too and completes it; the timeout covers the rest.
        println("Error: Content failed to load. ${error?.description}")
    }

    private fun processLoadCompletion() {
        // Drops a finish callback that arrives after a timeout has already dequeued its entry and
        // cleared the flag.
        if (!isCurrentlyLoading) return
        isCurrentlyLoading = false
        if (queueForLoadingUrlStrings.isNotEmpty()) {
            queueForLoadingUrlStrings.poll()
        }
        // Chains straight into the next queued page, so the queue drains with no further callers.
        loadNextInQueueIfNeeded()
    }

    /**
     * Appends the app marker with the app version only when the marker is absent. A null context
     * puts the text null where the version goes.
     */
    private fun setUserAgent(webSettings: WebSettings, context: Context?): String {
        val appVersion = context?.appVersion()
        var userAgent = webSettings.userAgentString
        if (userAgent.contains("medscapeapp").not()) {
            userAgent += " Medscape medscapeapp/ $appVersion "
        }
        return userAgent
    }

}
