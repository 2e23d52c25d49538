/*
 * Sets up the app's process-wide services once at start-up and keeps a few static values: the
 * application instance, a foreground state flag and a lazily created remote config manager.
 * onCreate runs a fixed sequence. It stores the instance, picks the module owner, starts Branch,
 * configures Omniture tracking and initializes the shared singletons and mapping providers. It
 * then sets up consent management, the user database, crash logging, notification channels, the
 * API environment, the ad SDK and Facebook. Later steps read singletons set up by earlier ones, so
 * the order cannot be shuffled freely.
 */
package com.obtador.calculate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.adobe.mobile.Config;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.obtador.calculate.activities.AppContentItemLaunchManager;
import com.obtador.calculate.ads.AdInitializationHelper;
import com.obtador.calculate.fcm.MyFcmListenerService;
import com.obtador.calculate.managers.AccountDataManager;
import com.obtador.calculate.remoteconfigs.RemoteConfigManager;
import com.welrafen.mapper.classes.WBMDMapper;
import com.welrafen.mapper.classes.WBMDMappingProvider;
import com.welrafen.mapper.classes.WBMDMappingType;
import com.welrafen.omniture.OmnitureState;
import com.welrafen.omniture.OmnitureTracker;
import com.welrafen.onetrust.manager.OneTrustManager;
import com.welrafen.qxcalculator.AppConfiguration;
import com.welrafen.qxcalculator.CalculateModule;
import com.welrafen.qxcalculator.managers.AuthManager;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.ContentHelper;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.FileHelper;
import com.welrafen.qxcalculator.managers.InternetConnectivityManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.api.APIRequest;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.util.AnalyticsHandler;
import com.welrafen.qxcalculator.util.CrashLogger;
import com.welrafen.qxcalculator.util.RowItemBuilder;
import com.welrafen.qxcalculator.util.SharedPreferenceHelper;
import com.welrafen.qxcalculator.util.jsevaluator.QxJsEvaluator;
import com.welrafen.qxcalculator.util.legacy.LegacyUpdateHelper;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

public class CalculateApplication extends MultiDexApplication {
    private static final String TAG = CalculateApplication.class.getSimpleName();

    /**
     * Assigned at the start of onCreate; getContext and getInstance return null before that.
     */
    private static CalculateApplication instance;
    /**
     * Starts as InForeground from the static block, and only setApplicationState changes it
     * afterwards.
     */
    private static ApplicationState applicationState;
    private static RemoteConfigManager firebaseRemoteConfigManager;

    public static Context getContext(){
        return instance;
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first because the OneTrust and ad SDK setup later fetch it through getContext and
        // getInstance.
        instance = this;
        CalculateModule.moduleOwner = CalculateModule.ModuleOwner.QxMD;

        Branch.getAutoInstance(this);

        initOmniture();
        // UserManager and SharedPreferenceHelper are initialized inside this call, and both are
        // read further down in onCreate, so it must come before them.
        initializeSingletons();

        // One Trust Manager
        OneTrustManager.INSTANCE.initSDK(getContext());

        UserManager.getInstance().loadDatabaseForCurrentUser();

        // Only REGULAR accounts hand the database user to the crash logger and record the upgrade
        // and sync breadcrumbs. Any other account type initializes the logger with no user.
        if(UserManager.getInstance().getActiveUserAccountType() == UserManager.AccountType.REGULAR) {
            CrashLogger.getInstance().initialize(this, UserManager.getInstance().getDbUser());

            CrashLogger.getInstance().leaveBreadcrumb("needsUpgradeToUniversalAccounts: "
                    + UserManager.getInstance().needsUpgradeToUniversalAccounts());
            CrashLogger.getInstance().leaveBreadcrumb("needsToSyncWithCalculateServer: "
                    + UserManager.getInstance().needsToSyncWithCalculateServer());
        }
        else {
            CrashLogger.getInstance().initialize(this, null);
        }

        // Setup FCM Notification Channels
        MyFcmListenerService.configureNotificationChannels(this);

        // Update API Environment
        APIRequest.setApiEnvironment(SharedPreferenceHelper.getInstance().getApiEnvironment());

        // The ad and Facebook SDKs start only after the user, consent and crash logging setup
        // above.
        initAdSdk();
        initFacebookSDK();
        CrashLogger.getInstance().leaveBreadcrumb("app started");
    }

    private void initAdSdk() {
        AdInitializationHelper.INSTANCE.initAdSDK(getInstance());
    }

    private void initOmniture() {
        // Adobe's Config receives the application context before any tracker setting is made.
        Config.setContext(getApplicationContext());

        OmnitureTracker.Companion.setDebugLogging(false);

        OmnitureState omnitureState = OmnitureState.Companion.getInstance();
        // appSettings must be assigned before the next line reads its default section, which
        // OmnitureAppSettings returns as an empty string.
        omnitureState.appSettings = new OmnitureAppSettings();

        omnitureState.setCurrentSection(omnitureState.appSettings.getDefaultSection());

        omnitureState.getUserData().put("wapp.site", "app-qxcalculate");

        // Registering the callback here adds it once per process, when onCreate runs.
        setActivityLifecycleCallback();
    }

    private void testingCodeSnipped() {
        // Overwrites the current user with a legacy test account
        DBUser dbUser = UserManager.getInstance().getDbUser();
        dbUser.setEmail("legacy.user@mail.example");
        dbUser.setIdentifierForLegacyUser(1136642L);
        dbUser.setIdentifier("0");
        dbUser.update();
        UserManager.getInstance().setUserEmail("legacy.user@mail.example");
    }

    private void initializeSingletons() {
        // Firebase is initialized first among the singletons.
        FirebaseApp.initializeApp(this);

        UserManager.initializeInstance(getApplicationContext());

        InternetConnectivityManager.initializeInstance(this);
        AnalyticsHandler.initialize(this);
        AnalyticsHandler.getInstance().setContext(getApplicationContext());

        ContentHelper.getInstance().setContext(getApplicationContext());

        SharedPreferenceHelper.initializeInstance(getApplicationContext());

        RowItemBuilder.getInstance().setContext(getApplicationContext());
        LegacyUpdateHelper.getInstance().setContext(getApplicationContext());
        FileHelper.initializeWithContext(getApplicationContext());

        QxJsEvaluator.getInstance().setContext(getApplicationContext());

        DataManager.getInstance().setContext(getApplicationContext());
        ContentDataManager.getInstance().setContext(getApplicationContext());
        // Installs this app's launch manager as the shared ContentItemLaunchManager instance.
        ContentItemLaunchManager.setInstance(new AppContentItemLaunchManager());
        AccountDataManager.getInstance().setContext(getApplicationContext());
        // The receivers are registered once, since onCreate runs once per process.
        AccountDataManager.getInstance().registerBroadcastReceivers();

        AuthManager.getInstance().setContext(getApplicationContext());

        // Setup global app configuration provider
        AppConfiguration.getInstance().setProvider(new CalculateAppConfiguration());

        addMappingProviders();
    }

    private void addMappingProviders() {
        // The three asset-backed providers cover PROFESSION, SPECIALTY and LOCATION, the same
        // types CalcAdParams looks up when it builds profile ad keys.
        WBMDMappingProvider profMapping = new WBMDMappingProvider("profession_mapping.json", WBMDMappingType.PROFESSION);

        WBMDMappingProvider specMapping = new WBMDMappingProvider("specialty_mapping.json", WBMDMappingType.SPECIALTY);

        WBMDMappingProvider countryMapping = new WBMDMappingProvider("country_mapping.json", WBMDMappingType.LOCATION);


        List<WBMDMappingProvider> wbmdMappingProviderList = new ArrayList<>();
        wbmdMappingProviderList.add(profMapping);
        wbmdMappingProviderList.add(specMapping);
        wbmdMappingProviderList.add(countryMapping);

        // Registration is skipped when no mapper instance exists. If the mapper is still absent
        // when ads are built, CalcAdParams adds no profile keys either, because it checks the same
        // instance.
        if(WBMDMapper.getInstance() != null) {
            WBMDMapper.getInstance().addMappingProviders(wbmdMappingProviderList, getApplicationContext());
        }
    }

    public void initFacebookSDK(){
        // The SDK is initialized before activateApp is called on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public enum ApplicationState {
        TransitioningView, InBackground, InForeground
    }

    static {
        // Runs once at class load, before onCreate.
        applicationState = ApplicationState.InForeground;
    }

    public static ApplicationState getApplicationState() {
        return applicationState;
    }

    public static void setApplicationState(ApplicationState aApplicationState) {
        applicationState = aApplicationState;
    }

    public static RemoteConfigManager getFirebaseRemoteConfigManager() {
        // Created on the first call and reused by every later caller, including
        // fetchingRemoteConfig.
        if(firebaseRemoteConfigManager == null){
            firebaseRemoteConfigManager = new RemoteConfigManager();
        }
        return firebaseRemoteConfigManager;
    }


    public static void fetchingRemoteConfig(Activity context) {
        // Goes through the lazy getter, so the assignment keeps the same manager, and the fetch is
        // made with the given activity.
        firebaseRemoteConfigManager = getFirebaseRemoteConfigManager();
        firebaseRemoteConfigManager.fetchRemoteConfig(context);
    }

    private void setActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resumed activity resets the default night mode to MODE_NIGHT_NO, which
                // keeps the light theme whatever the system setting.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
