package com.welrafen.qxcalculator.activities.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.IAdParamsFactory;

import java.util.Date;

/**
 * Base of the app's screens: the layout of getLayoutResourceId, bar colours, one fragment in a
 * container, results back to the caller, and the back button asked of that fragment first.
 */
public abstract class QxMDActivity extends AppCompatActivity {

    /** Builds the ad parameters of the screens that show ads; set when the ad SDK starts. */
    public static IAdParamsFactory adParamsFactory;

    /** How many calculators were opened since the session started. */
    public static int numberOfCalcsOpenedInSession;

    public boolean userInteractionEnabled = true;
    public boolean isActivityForeground;
    public boolean hasActivityAppearedAtLeastOnce;
    public boolean shouldTrackActivityState;
    public Date sessionStartDate;

    private Fragment containedFragment;

    /** The layout to show, or 0 for none. */
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResourceId();
        if (layout != 0) {
            setContentView(layout);
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = containedFragment;
                if (fragment instanceof QxMDFragment) {
                    QxMDFragment qxMDFragment = (QxMDFragment) fragment;
                    if (!qxMDFragment.onBackButtonPressed()) {
                        return;
                    }
                    qxMDFragment.willBeFinished();
                }
                onBackConfirmed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityForeground = false;
    }

    /** Leaves the screen once back has been allowed. */
    protected void onBackConfirmed() {
        finish();
    }

    public int getStatusBarColor() {
        return themeColor(android.R.attr.colorPrimaryDark);
    }

    public int getActionBarColor() {
        return themeColor(android.R.attr.colorPrimary);
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        return getTheme().resolveAttribute(attr, value, true) ? value.data : 0;
    }

    public void setBarColors(int statusBarColor, int actionBarColor) {
        getWindow().setStatusBarColor(statusBarColor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
        }
    }

    public void addFragmentToContainer(Fragment fragment, int containerId) {
        containedFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void finishWithResults(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    public void trackSessionStart() {
        sessionStartDate = new Date();
        numberOfCalcsOpenedInSession = 0;
    }

    /** Sends the event with the number of calculators opened in the session that ends. */
    public void sendFirebaseEventForNumberOfCalcsOpenedInSession(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", numberOfCalcsOpenedInSession);
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle);
        numberOfCalcsOpenedInSession = 0;
    }
}
