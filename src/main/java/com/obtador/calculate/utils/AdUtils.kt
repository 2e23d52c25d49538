package com.obtador.calculate.utils

import android.content.Context
import com.welrafen.onetrust.manager.OneTrustManager
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences

/** The user's personalized-ads choice, kept obscured on the device, and the app version for ad targeting. */
object AdUtils {

    @JvmStatic
    fun getApplicationVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun personalizedAdsKey(context: Context): String = context.packageName + ".personalized_ads"

    /** The stored choice; with none yet, the default (see setDefaultPersonalizedADsStatus). */
    @JvmStatic
    fun isPersonalizedAdsEnabled(context: Context): Boolean {
        val preferences = ObscuredSharedPreferences.get(context)
        return if (preferences.contains(personalizedAdsKey(context))) preferences.getBoolean(personalizedAdsKey(context), false) else defaultStatus()
    }

    private fun defaultStatus() = OneTrustManager.currentUserTemplate()?.type == "CCPA"

    @JvmStatic
    fun setPersonalizedADsStatus(context: Context, enabled: Boolean) {
        ObscuredSharedPreferences.get(context).edit().putBoolean(personalizedAdsKey(context), enabled)
    }

    /** With no choice yet: on where the rules let users opt out (CCPA), off where they must opt in. */
    @JvmStatic
    fun setDefaultPersonalizedADsStatus(context: Context) {
        if (!ObscuredSharedPreferences.get(context).contains(personalizedAdsKey(context))) {
            setPersonalizedADsStatus(context, defaultStatus())
        }
    }
}
