/*
 * Applies the targeting consent choice. It sets the targeting events flag, pushes OneTrust's
 * Google ad consent values to Firebase and switches the ad targeting SDKs through
 * AdTargetingSDKManager.
 */
package com.obtador.calculate.onetrust.sdkconfigurator

import android.util.Log

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.setConsent
import com.obtador.calculate.onetrust.OneTrustEventsHandler
import com.obtador.calculate.onetrust.OneTrustHelper
import com.welrafen.ads.utils.AdTargetingSDKManager

class TargetingSDKsConfigHelper : SDKConfigurator {
    override fun enable(isEnabled: Boolean) {
        OneTrustEventsHandler.isTargetingEventsEnabled = isEnabled
        // As in the performance helper, the Firebase consent values come from OneTrust's data
        // rather than from isEnabled, so they can differ from it.
        setGoogleV2ConsentModeForAd()
        AdTargetingSDKManager.setAdTargetingEnabled(isEnabled)
    }

    private fun setGoogleV2ConsentModeForAd() {
        val googleEnumConsentData = OneTrustHelper.getOTGoogleConsentModeData()
        // Sets AD_STORAGE, AD_USER_DATA and AD_PERSONALIZATION, each read from the same consent
        // data and logged before it is assigned; analytics storage is left to
        // PerformanceSDKsConfigHelper.
        Firebase.analytics.setConsent {
                Log.d("TargetingSDKsConfigHelper_Ads","FirebaseAnalytics.ConsentType->${googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_STORAGE)}")
                adStorage = googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_STORAGE)
                Log.d("TargetingSDKsConfigHelper_Ads","FirebaseAnalytics.ConsentType->${googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_USER_DATA)}")
                adUserData = googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_USER_DATA)
                Log.d("TargetingSDKsConfigHelper_Ads","FirebaseAnalytics.ConsentType->${googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION)}")
                adPersonalization = googleEnumConsentData.getValue(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION)
        }

    }

}
