/*
 * Applies the functional consent choice by copying it to OneTrustEventsHandler's functional flag.
 */
package com.obtador.calculate.onetrust.sdkconfigurator

import com.obtador.calculate.onetrust.OneTrustEventsHandler

class FunctionalSDKsConfigHelper : SDKConfigurator {
    override fun enable(isEnabled: Boolean) {
        OneTrustEventsHandler.isFunctionalEnabled = isEnabled
    }
}
