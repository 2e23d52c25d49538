/*
 * Declares one mutable holder for four support objects (analytics, bidding, native custom format
 * and web view cookies), so an implementer exposes them together and callers may replace any of
 * them.
 */
package com.welrafen.ads.appsupport

import com.welrafen.ads.analytics.AdAppAnalyticsSupport
import com.welrafen.ads.debug.sample.bidding.AdBiddingSupport
import com.welrafen.ads.nativecustomformat.NativeAdAppSupport
import com.welrafen.ads.webview.WebViewCookieSupport

interface AdAppSupport {
    var adAppAnalyticsSupport: AdAppAnalyticsSupport
    var adBiddingSupport: AdBiddingSupport
    var nativeAdAppSupport: NativeAdAppSupport
    var webViewCookieSupport: WebViewCookieSupport

}
