/*
 * Hosts a single onboarding fragment, chosen by matching the EXTRA_FRAGMENT_TYPE string extra
 * against the constants below. onCreate first forces light mode: if night mode is active on a
 * fresh start, it switches to day mode, broadcasts the change synchronously and finishes. A
 * missing intent, missing extra or unmatched type also finishes the activity, while a restored
 * instance keeps the fragment already in the container. On Android 13 and later, onStart asks for
 * the notification permission whenever it is not yet granted.
 */
package com.obtador.calculate.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.AppBaseActivity;
import com.obtador.calculate.fragments.onboarding.OnboardingConsentFragment;
import com.obtador.calculate.fragments.onboarding.OnboardingPersonalizationFragment;
import com.obtador.calculate.fragments.onboarding.OnboardingRegisterFragment;
import com.obtador.calculate.fragments.onboarding.OnboardingRegistrationTypePickerFragment;
import com.obtador.calculate.fragments.onboarding.OnboardingWelcomeScreenFragment;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;

import java.util.Objects;

public class OnboardingContainerActivity extends AppBaseActivity {

    /**
     * Key of the string extra read in onCreate; only the values that have a branch there produce a
     * fragment.
     */
    public static final String EXTRA_FRAGMENT_TYPE = "EXTRA_FRAGMENT_TYPE";
    public static final String EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING = "EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING";
    public static final String EXTRA_FRAGMENT_TYPE_PROFESSION_SPECIALTY = "EXTRA_FRAGMENT_TYPE_PROFESSION_SPECIALTY";
    public static final String EXTRA_FRAGMENT_TYPE_ADDITIONAL_SPECIALTIES = "EXTRA_FRAGMENT_TYPE_ADDITIONAL_SPECIALTIES";
    public static final String EXTRA_FRAGMENT_TYPE_SUBSCRIPTIONS = "EXTRA_FRAGMENT_TYPE_SUBSCRIPTIONS";
    public static final String EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER = "EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER";
    public static final String EXTRA_FRAGMENT_TYPE_CONSENT = "EXTRA_FRAGMENT_TYPE_CONSENT";
    public static final String EXTRA_FRAGMENT_TYPE_SIGN_UP_W_EMAIL = "EXTRA_FRAGMENT_TYPE_SIGN_UP_W_EMAIL";

    /**
     * Request code passed to requestPermissions to identify the notification permission request.
     */
    private int notificationPermissionRequestCode = 112;

    @Override
    public int getStatusBarColor() {
        // userInteractionEnabled comes from the base class; when it is false the saving colour is
        // used instead of the normal onboarding colour.
        return userInteractionEnabled ? getResources().getColor(R.color.status_bar_color_onboarding) : getResources().getColor(R.color.status_bar_color_onboarding_saving);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only checked on a fresh start, so a recreation caused by the mode change cannot repeat
        // it. sendBroadcastSync runs the local receivers before finish() is called.
        if (savedInstanceState == null && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            Intent intent = new Intent("KEY_DARK_MODE_VALUE_CHANGED");
            LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
            finish();
            return;
        }


        setBarColors(getStatusBarColor(), getActionBarColor());

        // After recreation the fragment manager restores the fragment it already held, so adding
        // one again would leave two in the container.
        if (savedInstanceState != null) {
            return;
        }

        if (getIntent() == null) {
            finish();
            return;
        }

        String fragmentType = getIntent().getStringExtra(EXTRA_FRAGMENT_TYPE);

        if (fragmentType == null) {
            finish();
            return;
        }

        QxMDFragment fragment = null;

        // Types with no branch here, such as EXTRA_FRAGMENT_TYPE_SUBSCRIPTIONS or
        // EXTRA_FRAGMENT_TYPE_ADDITIONAL_SPECIALTIES, leave fragment null and end the activity
        // below.
        if (fragmentType.equals(EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING)) {
            fragment = OnboardingWelcomeScreenFragment.newInstance();
        } else if (fragmentType.equals(EXTRA_FRAGMENT_TYPE_PROFESSION_SPECIALTY)) {
            fragment = OnboardingPersonalizationFragment.newInstance();
        } else if (fragmentType.equals(EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER)) {
            fragment = OnboardingRegistrationTypePickerFragment.newInstance();
        } else if (fragmentType.equals(EXTRA_FRAGMENT_TYPE_CONSENT)) {
            fragment = OnboardingConsentFragment.newInstance();
        } else if (fragmentType.equals(EXTRA_FRAGMENT_TYPE_SIGN_UP_W_EMAIL)) {
            fragment = OnboardingRegisterFragment.newInstance();
        }

        if (fragment == null) {
            finish();
            return;
        }

        addFragmentToContainer(fragment, R.id.fragment_container);
    }

    @Override
    public void onStart() {
        super.onStart();

        // TIRAMISU is API 33, the first level with the runtime POST_NOTIFICATIONS permission, and
        // the request repeats on each onStart while it is still denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(OnboardingContainerActivity.this, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestNotificationPermission();
        }
    }

    private void requestNotificationPermission() {
        try {
            // Check Android version before requesting notifications permission
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        notificationPermissionRequestCode);

            }
        } catch (Exception ex) {
            // Any failure to request is only logged at debug level, and onboarding carries on
            // without the permission.
            Log.d("Notification Exception", Objects.requireNonNull(ex.getMessage()));
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_onboarding_container;
    }
}
