/*
 * Bundles the app's four ad-library support objects into one AdAppSupport, each a fresh instance
 * created when this object is built.
 */
package com.obtador.calculate.ads.support

import com.welrafen.ads.analytics.AdAppAnalyticsSupport
import com.welrafen.ads.appsupport.AdAppSupport
import com.welrafen.ads.debug.sample.bidding.AdBiddingSupport
import com.welrafen.ads.nativecustomformat.NativeAdAppSupport
import com.welrafen.ads.webview.WebViewCookieSupport

/**
 * The debug settings switch builds a new instance on every toggle, so these defaults are rebuilt
 * each time.
 */
class CalculateAdSupport: AdAppSupport {
    override var adBiddingSupport: AdBiddingSupport = AdBiddingHandler()
    override var adAppAnalyticsSupport: AdAppAnalyticsSupport = CalculateAppAdAnalytics()
    override var webViewCookieSupport: WebViewCookieSupport = CalculateCookieSupport()
    override var nativeAdAppSupport: NativeAdAppSupport = CalculateNativeAdAppSupport()
}
