/*
 * A web view client that runs the replaceable onFinished callback after each page finishes
 * loading.
 */
package com.welrafen.ads.webview

import android.webkit.WebView
import android.webkit.WebViewClient

class CacheWebViewClient(var onFinished: () -> Unit) : WebViewClient() {
    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        onFinished()
    }
}
