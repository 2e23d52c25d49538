/*
 * Wraps Firebase Crashlytics in one instance built when the class loads, passing the user id and
 * breadcrumb lines on to the Crashlytics singleton.
 */
package com.welrafen.qxcalculator.util;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welrafen.qxcalculator.model.db.DBUser;

/** Crash reports: breadcrumbs of what the app did, and the signed-in user they belong to. */
public class CrashLogger {
    private static final CrashLogger instance = new CrashLogger();

    public static CrashLogger getInstance() {
        return instance;
    }

    public void initialize(Context context, DBUser user) {
        // initialize only sets the user id; the context is not used.
        setUserData(user);
    }

    public void setUserData(DBUser user) {
        // A null user or a null identifier sets the user id to "".
        FirebaseCrashlytics.getInstance().setUserId(user != null && user.getIdentifier() != null ? user.getIdentifier() : "");
    }

    public void leaveBreadcrumb(String breadcrumb) {
        FirebaseCrashlytics.getInstance().log(breadcrumb);
    }
}
