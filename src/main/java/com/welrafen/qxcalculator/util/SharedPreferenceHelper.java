package com.welrafen.qxcalculator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrafen.qxcalculator.model.QxApp;
import com.welrafen.qxcalculator.model.api.APIRequest;

/**
 * The app's settings on the device: the API and ad environments, ad debugging, and the flags
 * of the sign-in flow. Its store and keys are named as the app's other code names them.
 */
public class SharedPreferenceHelper {
    public static final String KEY_STORE_NAME = "SharedPreferenceHelper.KEY_STORE_NAME";
    public static final String KEY_ACTIVE_USER_ID = "SharedPreferenceHelper.KEY_ACTIVE_USER_ID";
    private static final String KEY_API_ENVIRONMENT = "SharedPreferenceHelper.KEY_API_ENVIRONMENT";
    private static final String KEY_ADS_ENVIRONMENT = "SharedPreferenceHelper.KEY_ADS_ENVIRONMENT";
    private static final String KEY_ADS_DEBUGGING = "SharedPreferenceHelper.KEY_ADS_DEBUGGING";
    private static final String KEY_REENTRY_LOGIN = "SharedPreferenceHelper.KEY_REENTRY_LOGIN";
    private static final String KEY_SSO_MIGRATED_USER = "SharedPreferenceHelper.KEY_SSO_MIGRATED_USER";
    private static final String KEY_NUM_CATEGORIES_FIR_EVENT_SENT = "SharedPreferenceHelper.KEY_NUM_CATEGORIES_FIR_EVENT_SENT";
    private static final String KEY_CONTRIBUTING_AUTHOR = "SharedPreferenceHelper.KEY_CONTRIBUTING_AUTHOR";

    private static SharedPreferenceHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(KEY_STORE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        // made anew for each application start
        instance = new SharedPreferenceHelper(context.getApplicationContext());
    }

    public static SharedPreferenceHelper getInstance() {
        return instance;
    }

    /** The ordinal of APIRequest.ApiEnvironment; production unless a debug setting chose another. */
    public int getApiEnvironment() {
        return preferences.getInt(KEY_API_ENVIRONMENT, APIRequest.ApiEnvironment.PROD.ordinal());
    }

    public void setApiEnvironment(int environment) {
        preferences.edit().putInt(KEY_API_ENVIRONMENT, environment).apply();
    }

    public int getAdsEnvironment() {
        return preferences.getInt(KEY_ADS_ENVIRONMENT, 0);
    }

    public void setAdsEnvironment(int environment) {
        preferences.edit().putInt(KEY_ADS_ENVIRONMENT, environment).apply();
    }

    public boolean getAdsDebugging() {
        return preferences.getBoolean(KEY_ADS_DEBUGGING, false);
    }

    public void setAdsDebugging(boolean enabled) {
        preferences.edit().putBoolean(KEY_ADS_DEBUGGING, enabled).apply();
    }

    /** True after a sign-out, until the next sign-in clears it. */
    public boolean getReentryLogin() {
        return preferences.getBoolean(KEY_REENTRY_LOGIN, false);
    }

    public void setReentryLogin() {
        preferences.edit().putBoolean(KEY_REENTRY_LOGIN, true).apply();
    }

    public void setIsSSOMigratedUser(boolean migrated) {
        preferences.edit().putBoolean(KEY_SSO_MIGRATED_USER, migrated).apply();
    }

    public void setNumCategoriesFirEventSent(boolean sent) {
        preferences.edit().putBoolean(KEY_NUM_CATEGORIES_FIR_EVENT_SENT, sent).apply();
    }

    /** The constant name of the QxApp this build is. */
    public String getQxmdAppType() {
        return QxApp.QXMD.name();
    }

    public String getContributingAuthorString() {
        return preferences.getString(KEY_CONTRIBUTING_AUTHOR, null);
    }
}
