/*
 * Returns a string resource in a language chosen by AdSettings. It uses the app-selected language
 * when both localization and app language are on, the context's own locale when only localization
 * is on, and English otherwise. Other locales are reached through a configuration context built
 * for the desired locale, not by changing the caller's context.
 */
package com.welrafen.ads.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import com.welrafen.ads.manager.AdSettings
import java.util.Locale

class WBMDLocalization {
    companion object {
        fun localizedIfEnabled(context: Context, @StringRes resourceId: Int): String {
            return if (AdSettings.shared.shouldLocalize) {
                if (AdSettings.shared.shouldUseAppLanguage) {
                    val locale: Locale = AdSettings.shared.appSelectedLanguage.toLocale()
                    val localizedResources: Resources = getLocalizedResources(context, locale)
                    localizedResources.getString(resourceId)
                } else {
                    context.resources.getString(resourceId)
                }
            } else {
                val locale: Locale = WBMDAdSupportedLanguages.English.toLocale()
                val localizedResources: Resources = getLocalizedResources(context, locale)
                localizedResources.getString(resourceId)
            }
        }

        private fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
            // Copying the configuration keeps density, orientation and the other settings. Only
            // the locale is replaced, and the caller's context is left as it was.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(desiredLocale)
            val localizedContext = context.createConfigurationContext(configuration)
            return localizedContext.resources
        }
    }
}
