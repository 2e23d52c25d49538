/*
 * Configures the ad library once for the application, then registers the app's global hooks: a
 * supplier of ad targeting parameters, a listener for ad app events, a listener for native ad
 * events, and the factory that calculator activities use to build ad parameters.
 */
package com.obtador.calculate.ads

import android.app.Application
import com.obtador.calculate.CalcAdParams
import com.obtador.calculate.CalcAdParamsFactory
import com.obtador.calculate.ads.support.CalculateAdSupport
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.manager.AdSettings
import com.welrafen.qxcalculator.activities.common.QxMDActivity

object AdInitializationHelper {

    /**
     * @param application               Application object to configure the library.
     */
    fun initAdSDK(
        application: Application
    ) {

        AdSettings.configure(
            application,
            false, false, AdSupportedApp.Medscape, null, CalculateAdSupport(), null
        )

        setupDependencies()
        QxMDActivity.adParamsFactory = CalcAdParamsFactory()
    }

    fun setupDependencies() {

        // The lambda is run again on each use, so the parameters reflect the current state, and a
        // null result becomes an empty map.
        GlobalAdValues.instance.globalAdData = {
            CalcAdParams().getADParams() ?: HashMap()
        }

        // assign the AppEventListener
        GlobalAdValues.instance.globalAppEventListener = AdAppEvents(false)

        // assign the NativeAdListener
        GlobalAdValues.instance.globalNativeAdEventListener = NativeAdEvent()
    }
}
