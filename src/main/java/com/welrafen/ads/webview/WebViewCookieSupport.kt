package com.welrafen.ads.webview

import android.util.Log
import android.webkit.CookieManager
import java.net.URLConnection

/**
 * only set cookies for the allowedDomain and subDomains of the allowedDomain
 */
interface WebViewCookieSupport {
    val cookiesMap: Map<String, String>

    fun supportedDomains() = listOf(
        "healthnews-org.example",
        "healthnews-com.example",
        "doctorhub-com.example",
        "doctorhub-fr.example",
        "doctorhub-de.example",
        "doctorhub-it.example",
        "doctorhub-es.example",
        "doctorhub-uk.example"
    )

    /**
     * Every cookie is set once per supported domain, so 3 cookies make 24 setCookie calls. The
     * leading dot in domain= also covers subdomains.
     */
    fun setCookies(cookieManager: CookieManager) {
        for ((key, value) in cookiesMap) {
            for (supportedDomain in supportedDomains()) {
                // Only the key is logged, not the cookie value.
                Log.d(
                    "WebViewCookieSupportCM",
                    "${supportedDomain} ${key}; domain=.${supportedDomain};Path=/;"
                )
                cookieManager.setCookie(
                    supportedDomain,
                    "${key}=${value}; domain=.${supportedDomain};Path=/;"
                )
            }
        }
    }

    // only set cookies for the allowedDomain and subDomains of the allowedDomain
    fun setCookies(urlConnection: URLConnection) {
        for ((key, value) in cookiesMap) {
            for (supportedDomain in supportedDomains()) {
                Log.d(
                    "WebViewCookieSupportURL",
                    "${supportedDomain} ${key}; domain=.${supportedDomain};Path=/"
                )
            }
            // addRequestProperty appends rather than replaces, so each key adds
            // another Cookie value to the request.
            urlConnection.addRequestProperty(
                "Cookie",
                "${key}=${value}"
            )
        }

    }
}
