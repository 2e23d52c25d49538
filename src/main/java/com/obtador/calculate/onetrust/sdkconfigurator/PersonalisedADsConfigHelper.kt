/*
 * Applies the personalised ads choice through AdUtils, using the application context rather than a
 * caller-supplied one.
 */
package com.obtador.calculate.onetrust.sdkconfigurator

import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.utils.AdUtils

class PersonalisedADsConfigHelper : SDKConfigurator {
    override fun enable(isEnabled: Boolean) {
        AdUtils.setPersonalizedADsStatus(CalculateApplication.getContext(), isEnabled)
    }
}
