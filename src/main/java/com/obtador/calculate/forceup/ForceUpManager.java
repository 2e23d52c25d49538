package com.obtador.calculate.forceup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks the force-update library to stop the user when this version is older than the minimum
 * version that Remote Config names (key force_update_min_version_code, 0 by default).
 */
public class ForceUpManager {
    static final String KEY_MIN_VERSION_CODE = "force_update_min_version_code";

    public void initializeForceup(AppCompatActivity activity) {
        long minimum = FirebaseRemoteConfig.getInstance().getLong(KEY_MIN_VERSION_CODE);
        long current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (current < minimum) {
            // posted, so the screen has registered the library's receiver when it arrives
            new Handler(Looper.getMainLooper()).post(() -> activity.sendBroadcast(
                    new Intent(com.ib.foreceup.util.Util.ACTION_FORCE_UPDATE).setPackage(activity.getPackageName())));
        }
    }
}
