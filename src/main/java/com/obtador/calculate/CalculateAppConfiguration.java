/*
 * Reports BuildConfig.VERSION_NAME as the app's build version.
 */
package com.obtador.calculate;

import com.welrafen.qxcalculator.AppConfigurationProvider;

public class CalculateAppConfiguration implements AppConfigurationProvider {
    @Override
    public String getAppBuildVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
