/*
 * Sends screen views and user properties to Firebase Analytics. initialize creates the one
 * instance and keeps the application context, which setUserDetails uses. trackPageView takes a
 * context per call and logs only while QxFirebaseEventManager's performance flag is on.
 * getInstance returns null until initialize has run.
 */
package com.welrafen.qxcalculator.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.db.DBUser;

/** Page views and the signed-in user's details for Firebase Analytics, under performance consent. */
public class AnalyticsHandler {
    private static AnalyticsHandler instance;
    private Context context;

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new AnalyticsHandler();
        }
        // Runs on every initialize, so a later call keeps the instance but replaces the stored
        // context with the current application context.
        instance.context = context.getApplicationContext();
    }

    public static AnalyticsHandler getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void trackPageView(Context context, String pageName) {
        // The flag is read on each call, so turning it off stops later screen views at once; a
        // null context also logs nothing.
        if (!QxFirebaseEventManager.isPerformanceSDKEnabled || context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, pageName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /** The user's profession, specialty and location as user properties. */
    public void setUserDetails() {
        // With no user or no stored context, no property is set.
        DBUser user = UserManager.getInstance().getDbUser();
        if (user == null || context == null) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // A missing profession, specialty or location is sent as null, which Firebase treats as
        // clearing that property.
        analytics.setUserProperty("profession", user.getProfession() != null ? user.getProfession().getName() : null);
        analytics.setUserProperty("specialty", user.getSpecialty() != null ? user.getSpecialty().getName() : null);
        analytics.setUserProperty("location", user.getLocation() != null ? user.getLocation().getName() : null);
    }
}
