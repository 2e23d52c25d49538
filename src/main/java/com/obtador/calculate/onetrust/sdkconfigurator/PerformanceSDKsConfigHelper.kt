/*
 * Applies the performance consent choice to analytics. It sets Omniture privacy, the shared
 * performance flags, the Firebase analytics storage consent and Firebase analytics collection.
 */
package com.obtador.calculate.onetrust.sdkconfigurator

import android.util.Log

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import com.obtador.calculate.onetrust.OneTrustEventsHandler
import com.obtador.calculate.onetrust.OneTrustHelper
import com.obtador.calculate.utils.CalcOmnitureHelper
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper

class PerformanceSDKsConfigHelper : SDKConfigurator {
    override fun enable(isEnabled: Boolean) {
        // Omniture is configured through CalcOmnitureHelper before the flag on
        // CalculateOmnitureHelper is set.
        CalcOmnitureHelper.setOmniturePrivacyOnly(isEnabled)
        OneTrustEventsHandler.isPerformanceEnabled = isEnabled
        CalculateOmnitureHelper.isOmnitureEnabled = isEnabled
        QxFirebaseEventManager.isPerformanceSDKEnabled = isEnabled
        // The consent state set here comes from OneTrust's Google consent data, not from
        // isEnabled, and it is set before collection is switched.
        setGoogleV2ConsentModeForAnalytics()
        Firebase.analytics.setAnalyticsCollectionEnabled(isEnabled)
    }

    private fun setGoogleV2ConsentModeForAnalytics() {
        // Only ANALYTICS_STORAGE is read and assigned here; the ad consent types are set by
        // TargetingSDKsConfigHelper.
        val googleEnumConsentData = OneTrustHelper.getOTGoogleConsentModeData()
        Firebase.analytics.setConsent {
                Log.d("TargetingSDKsConfigHelper","FirebaseAnalytics.ConsentType->${googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE)}")
                analyticsStorage = googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE)
        }
    }
}
