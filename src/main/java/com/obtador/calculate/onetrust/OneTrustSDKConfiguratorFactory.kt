/*
 * Maps each OneTrustCategorySDK to the helper that enables or disables its SDKs. Each factory
 * instance builds its map once, in init. Four categories get a helper, and any other value gets
 * none and stays out of the map. Callers look up by SDK category and must handle a null result.
 */
package com.obtador.calculate.onetrust

import com.obtador.calculate.onetrust.sdkconfigurator.FunctionalSDKsConfigHelper
import com.obtador.calculate.onetrust.sdkconfigurator.PerformanceSDKsConfigHelper
import com.obtador.calculate.onetrust.sdkconfigurator.PersonalisedADsConfigHelper
import com.obtador.calculate.onetrust.sdkconfigurator.SDKConfigurator
import com.obtador.calculate.onetrust.sdkconfigurator.TargetingSDKsConfigHelper

class OneTrustSDKConfiguratorFactory {
    private val categoryConfiguratorMap = HashMap<OneTrustCategorySDK, SDKConfigurator>()
    init {
        OneTrustCategorySDK.values().forEach { sdk ->
            val sdkConfigurator: SDKConfigurator? = when(sdk){
                OneTrustCategorySDK.PERFORMANCE_SDKs -> PerformanceSDKsConfigHelper()
                OneTrustCategorySDK.TARGETING_SDKs -> TargetingSDKsConfigHelper()
                OneTrustCategorySDK.FUNCTIONAL_SDKs -> FunctionalSDKsConfigHelper()
                OneTrustCategorySDK.PERSONALISED_ADS_SDKs -> PersonalisedADsConfigHelper()
                else -> null
            }
            // Null configurators are skipped, so the map holds only the four mapped categories.
            sdkConfigurator?.let{ categoryConfiguratorMap[sdk] = it }
        }
    }

    fun sdkConfiguratorForSDK(sdk: OneTrustCategorySDK): SDKConfigurator? {
        // Returns null for unmapped categories. enableSDKsForCategory then skips them through its
        // safe call.
        return categoryConfiguratorMap[sdk]
    }

}
