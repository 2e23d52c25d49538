/*
 * Gives the ad web view no cookies: every read returns an empty map.
 */
package com.obtador.calculate.ads.support

import com.welrafen.ads.webview.WebViewCookieSupport

class CalculateCookieSupport: WebViewCookieSupport {
    override val cookiesMap: Map<String, String> get() {
        return emptyMap()
    }
}
