/*
 * Extension helpers on AdSettings that forward analytics, cookie and native-ad requests to
 * optional app support objects. They also map the shared settings to the Flutter host API enums.
 * Each forwarding call goes through a chain of nullable properties. When any link in that chain is
 * missing, the call does nothing or returns null, an empty value or a default. The sticky banner
 * height helpers read and write one shared StateFlow on the StickyBannerAdHandler singleton.
 */
package com.welrafen.ads.extensions

import android.webkit.CookieManager

import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.fluttermodels.classes.hostApi.AdSupportedAppName
import com.welrafen.ads.fluttermodels.classes.hostApi.AppLanguage
import com.welrafen.ads.handlers.StickyBannerAdHandler
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.utils.WBMDAdSupportedLanguages

import java.net.URLConnection

import kotlinx.coroutines.flow.MutableStateFlow

fun AdSettings.sendAction(event: WBMDAdsAnalyticsEventData) {
    adAppSupport?.adAppAnalyticsSupport?.sendAction(event)
}

fun AdSettings.userGUID(): String? {
    return adAppSupport?.adAppAnalyticsSupport?.getUserProfileGuid()
}

fun AdSettings.setCookiesInCookieManager() {
    adAppSupport?.webViewCookieSupport?.apply {
        setCookies(CookieManager.getInstance())
    }
}

fun AdSettings.setCookiesInConnection(connection: URLConnection) {
    adAppSupport?.webViewCookieSupport?.apply {
        setCookies(connection)
    }
}

fun AdSettings.userProfileAttributes(): Map<String, Any> {
    // Missing support at any level gives an empty map rather than null.
    val attributes = adAppSupport?.adAppAnalyticsSupport?.getSessionAttributes() ?: return emptyMap()
    
    return attributes
}

fun AdSettings.extraObject(): String {
    // The result is an empty string when there is no native app support or no extra object.
    return adAppSupport?.nativeAdAppSupport?.extraObject ?: ""
}

val AdSettings.selectedAppLanguage: AppLanguage
    get() {
        // This reads the shared instance, not the receiver, so it returns the same result
        // whichever AdSettings it is called on.
        val language = AdSettings.shared.appSelectedLanguage
        
        // This when expression has no else branch. A new WBMDAdSupportedLanguages value therefore
        // fails compilation until it is mapped here.
        val lang = when (language) {
            WBMDAdSupportedLanguages.English -> AppLanguage.ENGLISH
            WBMDAdSupportedLanguages.French -> AppLanguage.FRENCH
            WBMDAdSupportedLanguages.German -> AppLanguage.GERMAN
            WBMDAdSupportedLanguages.Italian -> AppLanguage.ITALIAN
            WBMDAdSupportedLanguages.Spanish -> AppLanguage.SPANISH
        }
        
        return lang
    }

val AdSettings.flutterAdSupportedAppName: AdSupportedAppName
    get() {
        // When no app is set, Medscape is used.
        val app = AdSettings.shared.adSupportedApp ?: AdSupportedApp.Medscape
        val name = when (app) {
            AdSupportedApp.Medscape -> AdSupportedAppName.MEDSCAPE
            AdSupportedApp.Univadis -> AdSupportedAppName.UNIVADIS
        }
        
        return name
    }

fun AdSettings.setStickyBannerAdHeight(stickyBannerHeight: Float) {
    // Setting the value emits it to collectors of the flow from getStickyBannerAdHeight, and
    // StateFlow does not re-emit a value equal to the current one.
    StickyBannerAdHandler.instance.stickyBannerAdHeight.value = stickyBannerHeight
}

/**
 * The mutable flow itself is returned, so callers can write to it as well as collect it.
 */
fun AdSettings.getStickyBannerAdHeight(): MutableStateFlow<Float> {
    return StickyBannerAdHandler.instance.stickyBannerAdHeight
}
