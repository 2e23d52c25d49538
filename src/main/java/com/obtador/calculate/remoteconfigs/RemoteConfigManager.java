/*
 * Wraps the Firebase Remote Config singleton to fetch values and parse one JSON entry into
 * recommendedConditions. The constructor sets a one-hour minimum fetch interval and local XML
 * defaults. fetchRemoteConfig fetches and then activates new values, and
 * fetchShowRecommendedCalculatorsTab parses the JSON string with Gson. Parsing reads whatever
 * values are active when it is called, so it sees fetched values only after activation has run.
 */
package com.obtador.calculate.remoteconfigs;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obtador.calculate.R;
import com.obtador.calculate.model.RecommendedConditions;
import com.welrafen.qxcalculator.util.Log;

public class RemoteConfigManager {
    private static final String TAG = "RemoteConfigManager";

    private static final String remoteConfigRecommendedCalculators = "calc_homefeed_calcrec";

    private final FirebaseRemoteConfig firebaseRemoteConfig;
    private Long cacheExpiration = 3600L; // 1 hour in seconds

    // Remote config values
    public RecommendedConditions recommendedConditions = null;

    public RemoteConfigManager() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Setup param section
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void fetchRemoteConfig(final Activity activity) {
        firebaseRemoteConfig.ensureInitialized();
        // The listener is registered with the activity, so it is removed when that activity stops,
        // and activation is skipped if the fetch finishes later. The fetch uses cacheExpiration,
        // 3600 seconds, as its own minimum age.
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activate();
                }
            }
        });
    }

    public void fetchShowRecommendedCalculatorsTab() {
        //recommendedTabInputJson is a string that contains the json
        String recommendedTabInputJson = firebaseRemoteConfig.getString(remoteConfigRecommendedCalculators);
        Gson gson = new Gson();
        try{
            recommendedConditions = gson.fromJson(recommendedTabInputJson, RecommendedConditions.class);
        } catch (JsonSyntaxException exception) {
            Log.e(TAG, "Cannot parse remote config json: " + exception.getMessage());
        }
    }
}
