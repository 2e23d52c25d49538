package com.welrafen.qxcalculator.util.legacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welrafen.qxcalculator.managers.CompletionHandler;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.db.DBUser;

/**
 * The user of the app's older version: its settings store holds the user's id and email. Converting
 * moves them into the user database (as a user of the older accounts, to be upgraded and synced)
 * and removes the old store.
 */
public class LegacyUpdateHelper {
    public static final String LEGACY_STORE_NAME = "QxCalculateLegacyUser";
    public static final String KEY_LEGACY_USER_ID = "user_id";
    public static final String KEY_LEGACY_EMAIL = "email";

    private static final LegacyUpdateHelper instance = new LegacyUpdateHelper();

    private Context context;
    /** True while a conversion runs. */
    public boolean isConverting;
    /** Told once the conversion has finished, on the main thread. */
    public CompletionHandler onConversionCompletionHandler;

    public static LegacyUpdateHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private SharedPreferences legacyStore() {
        return context.getSharedPreferences(LEGACY_STORE_NAME, Context.MODE_PRIVATE);
    }

    public boolean doesLegacyVersionExist() {
        return legacyStore().contains(KEY_LEGACY_USER_ID);
    }

    /** Converts the legacy user in the background, then tells onConversionCompletionHandler. */
    public void convertUser() {
        isConverting = true;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            SharedPreferences legacy = legacyStore();
            DBUser dbUser = UserManager.getInstance().getDbUser();
            dbUser.setIdentifierForLegacyUser(legacy.getLong(KEY_LEGACY_USER_ID, 0L));
            dbUser.setEmail(legacy.getString(KEY_LEGACY_EMAIL, null));
            dbUser.setNeedsToSyncWithCalculateServer(true);
            dbUser.update();
            legacy.edit().clear().commit();
            main.post(() -> {
                isConverting = false;
                if (onConversionCompletionHandler != null) {
                    onConversionCompletionHandler.onCompletion(new Bundle());
                }
            });
        }).start();
    }
}
