// Stand-in for the force-update library (com.ib.foreceup), which no registry serves: a receiver
// that, on the force-update broadcast, tells the user to update the app, and the "force-up done"
// flag that the app resets at each launch.
package com.ib.foreceup.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class Util {
    public static final String ACTION_FORCE_UPDATE = "com.ib.foreceup.ACTION_FORCE_UPDATE";
    private static final String STORE_NAME = "foreceup";
    private static final String KEY_FORCEUP_DONE = "forceup_done";

    private Util() {
    }

    public static BroadcastReceiver registerForceupReceiver(final Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    new AlertDialog.Builder(context)
                            .setTitle("Update required")
                            .setMessage("A newer version of this app is required. Please update it to continue.")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> saveForceupDonePref(context, true))
                            .show();
                }
            }
        };
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_FORCE_UPDATE), ContextCompat.RECEIVER_NOT_EXPORTED);
        return receiver;
    }

    public static void unregisterForceupReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
        }
    }

    public static void saveForceupDonePref(Context context, boolean done) {
        if (context != null) {
            context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_FORCEUP_DONE, done).apply();
        }
    }
}
