package com.welrafen.ads.manager

import android.app.Application
import android.content.Context
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.appsupport.AdAppSupport
import com.welrafen.ads.debug.AdDebugBinder
import com.welrafen.ads.debug.AdDebugBinderImpl
import com.welrafen.ads.debug.AdDebugInfoManager
import com.welrafen.ads.debug.AdDebugInfoManagerImpl
import com.welrafen.ads.metric.MetricManager
import com.welrafen.ads.utils.WBMDAdSupportedLanguages
import com.welrafen.ads.webview.WebViewHelper
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Process-wide settings of the ad library, set by [configure] when the app starts (and again by
 * the debug settings). Ad views read the theme, language and app hooks from [shared]; [configure]
 * also starts the library's dependency container (Koin).
 */
class AdSettings private constructor() {
    var enableDebugMode = false
    var shouldLocalize = false
    var shouldUseAppLanguage = false
    var appSelectedLanguage = WBMDAdSupportedLanguages.English
    var adSupportedApp: AdSupportedApp? = null
    var adAppSupport: AdAppSupport? = null
    var selectedTheme = 0

    companion object {
        val shared: AdSettings by lazy { AdSettings() }

        /**
         * A null language keeps the device language; a null theme takes the supported app's own.
         */
        fun configure(
            application: Application,
            enableDebugMode: Boolean,
            shouldLocalize: Boolean,
            adSupportedApp: AdSupportedApp,
            appSelectedLanguage: WBMDAdSupportedLanguages?,
            adAppSupport: AdAppSupport?,
            selectedTheme: Int?
        ) {
            shared.enableDebugMode = enableDebugMode
            shared.shouldLocalize = shouldLocalize
            shared.shouldUseAppLanguage = appSelectedLanguage != null
            shared.appSelectedLanguage = appSelectedLanguage ?: WBMDAdSupportedLanguages.English
            shared.adSupportedApp = adSupportedApp
            shared.adAppSupport = adAppSupport
            shared.selectedTheme = selectedTheme ?: adSupportedApp.toTheme()
            // what the library's KoinComponents inject; a second configure starts them afresh
            stopKoin()
            startKoin {
                modules(module {
                    single { shared }
                    single { application }
                    single<Context> { application }
                    single(createdAtStart = true) { ActivityProvider(application) }
                    single { MetricManager.instance }
                    single { WebViewHelper() }
                    single<AdDebugInfoManager>(createdAtStart = true) { AdDebugInfoManagerImpl(application) }
                    single<AdDebugBinder> { AdDebugBinderImpl() }
                })
            }
        }
    }
}
