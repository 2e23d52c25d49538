/*
 * Declares one method that supplies the application's build version as a string.
 */
package com.welrafen.qxcalculator;

public interface AppConfigurationProvider {
    String getAppBuildVersion();
}
