package com.welrafen.qxcalculator;

/** Holds the app's configuration provider, which tells the library the app's build version. */
public class AppConfiguration {
    private static final AppConfiguration instance = new AppConfiguration();
    private AppConfigurationProvider provider;

    public static AppConfiguration getInstance() {
        return instance;
    }

    public void setProvider(AppConfigurationProvider provider) {
        this.provider = provider;
    }

    public AppConfigurationProvider getProvider() {
        return provider;
    }
}
