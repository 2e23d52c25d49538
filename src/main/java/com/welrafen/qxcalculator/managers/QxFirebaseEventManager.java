/*
 * Wraps one lazily created Firebase Analytics instance. Each send checks the static consent flag
 * at call time, so changing the flag affects the next event without rebuilding anything.
 */
package com.welrafen.qxcalculator.managers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends events and screen names to Firebase Analytics while performance consent allows it. */
public class QxFirebaseEventManager {
    /** Set from the performance consent; nothing is sent while it is false. */
    public static boolean isPerformanceSDKEnabled;

    private static QxFirebaseEventManager instance;
    private final FirebaseAnalytics analytics;

    private QxFirebaseEventManager(Context context) {
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized QxFirebaseEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new QxFirebaseEventManager(context);
        }
        return instance;
    }

    public void sendEventName(String eventName) {
        sendEventName(eventName, null);
    }

    public void sendEventName(String eventName, Bundle params) {
        if (isPerformanceSDKEnabled) {
            analytics.logEvent(eventName, params);
        }
    }

    /**
     * A screen is logged as the standard screen-view event, with the name in its screen-name
     * parameter.
     */
    public void sendScreenName(String screenName) {
        if (isPerformanceSDKEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }
}
