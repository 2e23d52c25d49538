/*
 * Routes each app launch to the home screen, onboarding, or an upgrade screen. onCreate reads the
 * intent flags and sets up tracking, SSO cookies and consent handling. onStart opens a Branch
 * session and copies any Branch deep-link path into the intent. It then either starts the OneTrust
 * SDK for logged-in, fully registered users, whose callback onSDKInitialized continues, or calls
 * determineLaunchAction directly. determineLaunchAction picks the destination, and for legacy
 * installs it starts a credential conversion whose result arrives in onCompletion. onResume and
 * onStop also drive the shared foreground/background state used for session tracking.
 */
package com.obtador.calculate.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtador.calculate.CalculateApplication;
import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.OnboardingContainerActivity;
import com.obtador.calculate.activities.common.SSOOnboardingActivity;
import com.obtador.calculate.activities.homescreen.HomeActivity;
import com.obtador.calculate.onetrust.OneTrustHelper;
import com.obtador.calculate.utils.CalcOmnitureHelper;
import com.obtador.calculate.utils.SetOmniturePrivacyStatusTask;
import com.obtador.calculate.utils.Util;
import com.obtador.calculate.utils.cookies.SSOUtils;
import com.welrafen.omniture.OmnitureState;
import com.welrafen.qxcalculator.CalculateModule;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.managers.CompletionHandler;
import com.welrafen.qxcalculator.managers.HttpClientManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.util.CrashLogger;
import com.welrafen.qxcalculator.util.FirebaseEventsConstants;
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences;
import com.welrafen.qxcalculator.util.SharedPreferenceHelper;
import com.welrafen.qxcalculator.util.legacy.LegacyUpdateHelper;
import com.welrafen.registration.keychain.KeychainManager;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

import wbmd.mobile.sso.shared.api.session.SessionKey;
import wbmd.mobile.sso.shared.api.session.SessionManager;

/**
 * The main Launcher activity.
 * <p/>
 * When the app is open, this is the Activity that executes and checks if the app should go to the Registration screen or Home screen.
 */
public class LauncherActivity extends QxMDActivity implements CompletionHandler, OneTrustHelper.OneTrustSDKInitialized {

    /**
     * The constant KEY_COMPLETED_REGISTRATION.
     */
    public static final String KEY_COMPLETED_REGISTRATION = "LauncherActivity.KEY_COMPLETED_REGISTRATION";
    /**
     * The constant KEY_UPDATED_PROFILE.
     */
    public static final String KEY_UPDATED_PROFILE = "LauncherActivity.KEY_UPDATED_PROFILE";
    /**
     * The constant KEY_IS_USER_LOGGED_OUT.
     */
    public static final String KEY_IS_USER_LOGGED_OUT = "LauncherActivity.KEY_IS_USER_LOGGED_OUT";
    /**
     * The constant KEY_SHOW_SSO_ERROR_DIALOG.
     */
    public static final String KEY_SHOW_SSO_ERROR_DIALOG = "LauncherActivity.KEY_SHOW_SSO_ERROR_DIALOG";
    private boolean justCompletedRegistration = false;
    private boolean isLoggedOut = false;

    private AlertDialog alertDialog;

    /**
     * Set from the launching intent. When true, onCreate shows the migration error dialog and
     * onStart performs no routing, so the dialog is the only way forward.
     */
    private boolean isSSOMigrationError = false;

    /**
     * Replacing the stored intent means onStart and the later forwarding of getIntent().getData()
     * use the newest launch data rather than the first intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColors(getStatusBarColor(), Color.TRANSPARENT);

        if (getIntent() != null) {
            // Flags are read only when extras exist; with none, all three keep their false
            // defaults.
            if(getIntent().getExtras() != null) {
                justCompletedRegistration = getIntent().getExtras().getBoolean(KEY_COMPLETED_REGISTRATION);
                isLoggedOut = getIntent().getBooleanExtra(KEY_IS_USER_LOGGED_OUT, false);
                isSSOMigrationError = getIntent().getBooleanExtra(KEY_SHOW_SSO_ERROR_DIALOG, false);
            }
        }
        // A relaunch after logout skips the flag reset that every other launch performs here.
        if(!isLoggedOut) {
            Util.INSTANCE.resetForceupAndAuthFlags(this);
        }
        // Shared Omniture state is cleared on each launch before the profile data is saved below.
        OmnitureState.Companion.getInstance().clear();

        SSOOnboardingActivity.Companion.setupAuthComponent(this);

        HttpClientManager.getInstance().attachCookieJar(SSOUtils.Companion.getInstance(this));


        (new SetOmniturePrivacyStatusTask(this, true)).execute();
        CalcOmnitureHelper.saveUserProfileData();

        CalculateApplication.fetchingRemoteConfig(this);

        if (isSSOMigrationError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMigrationFailedDialog();
                }
            });

        }

        ObscuredSharedPreferences.get(this).edit().putBoolean("pref_oneTrust_save_cookie", true);

        // Registered here and unregistered in onDestroy, so the receiver spans the whole activity
        // lifetime.
        OneTrustHelper.INSTANCE.registerBroadcastReceiver(this);
    }

    /**
     * Shows a dialog telling the user that the encrypted login could not be migrated; dismissing it restarts the launcher
     */
    private void showMigrationFailedDialog() {
        // The dialog is not cancelable, so its button is the only exit. It starts a fresh
        // LauncherActivity without extras, so the new instance reads isSSOMigrationError as false
        // and routes normally. The dialog is kept in a field so onDestroy can dismiss it.
        this.alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_error_general_title)
                .setMessage(R.string.encrypted_login_error)
                .setCancelable(false)
                .setPositiveButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(LauncherActivity.this, LauncherActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .create();
        this.alertDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Branch branch = Branch.getInstance();

        // The session is opened with the current intent's data URI. Routing happens only inside
        // this callback, so the launch continues only after Branch reports back, whether or not it
        // reports an error.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Intent intent = getIntent();
                    String deeplinkPath = null;

                    if (referringParams != null) {
                        deeplinkPath = referringParams.optString("$deeplink_path");
                    }
                    // An explicit data URI on the intent wins, and the Branch path is used only
                    // when the intent has none. For example, with no intent data and a non-empty
                    // "$deeplink_path", the path becomes the intent's data and can later be
                    // forwarded to HomeActivity.
                    if (intent != null && intent.getData() == null
                            && deeplinkPath != null && !deeplinkPath.isEmpty()) {
                        Uri uri = Uri.parse(deeplinkPath);
                        intent.setData(uri);
                    }
                } else {
                    Log.i("MyApp", error.getMessage());
                }

                // Logged-in users whose registration status is not "partial" go through OneTrust
                // first and reach determineLaunchAction through onSDKInitialized. Everyone else is
                // routed at once.
                if (!isSSOMigrationError) {
                    KeychainManager keychain = KeychainManager.INSTANCE;
                    if (keychain.isUserLoggedIn(LauncherActivity.this) &&
                            !"partial".equals(SessionManager.INSTANCE.get(SessionKey.REGISTRATION_STATUS))) {
                        OneTrustHelper.INSTANCE.initOneTrustSdkAndShowBannerActivity(LauncherActivity.this, LauncherActivity.this);
                    } else {
                        determineLaunchAction();
                    }
                }
            }
        }, getIntent().getData(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // isActivityForeground and hasActivityAppearedAtLeastOnce are inherited fields refreshed
        // on every resume.
        isActivityForeground = true;

        if (!hasActivityAppearedAtLeastOnce) {
            hasActivityAppearedAtLeastOnce = true;

        }

        // A session restarts here only after onStop's delayed check has marked the app
        // InBackground. Either way, the state is then set to InForeground.
        if (shouldTrackActivityState) {
            //turn on tracking again only when activity restored from background, not from orientation changes.
            if (CalculateModule.getApplicationState() == CalculateModule.ApplicationState.InBackground) {
                trackSessionStart();
            }

            CalculateModule.setApplicationState(CalculateModule.ApplicationState.InForeground);
        } else if (sessionStartDate == null) {
            trackSessionStart();
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        if (shouldTrackActivityState) {
            //if we are in a transitioning state, then either a popup has appeared (registration)
            //or the user was on the calc results screen, and went back to the Home.
            if (CalculateModule.getApplicationState() == CalculateModule.ApplicationState.TransitioningView) {
                //in order to handle these different use cases, we post a runnable to be executed in 500ms. If
                //yet again we are in a transitioning state, then the app actually moved to background
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the state is still TransitioningView after 500 ms, no other screen
                        // took over, so the app is treated as backgrounded. The per-session
                        // category flag is reset, the viewed-calculators event is sent, and the
                        // next onResume starts a new session.
                        if (CalculateModule.getApplicationState() == CalculateModule.ApplicationState.TransitioningView) {
                            CalculateModule.setApplicationState(CalculateModule.ApplicationState.InBackground);

                            SharedPreferenceHelper.getInstance().setNumCategoriesFirEventSent(false);
                            sendFirebaseEventForNumberOfCalcsOpenedInSession(FirebaseEventsConstants.VIEWED_CALCULATOR);

                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Picks the launch destination from the account type and legacy data. A REGULAR account
     * without a pending legacy prompt goes to HomeActivity after 400 ms, a user with no legacy
     * data goes to onboarding, and all others get the upgrading screen and a credential
     * conversion. For example, a REGULAR user whose update-profile prompt time is null while a
     * legacy version exists sets notifyLegacyUpdate, skips Home, and lands in the conversion
     * branch.
     */
    private void determineLaunchAction() {
        CrashLogger.getInstance().leaveBreadcrumb(getClass().getName() + ": determineLaunchAction");

        boolean notifyLegacyUpdate = false;

        // notifyLegacyUpdate can become true only for REGULAR accounts, and that is what sends a
        // registered user into the upgrade path.
        if (UserManager.getInstance().getActiveUserAccountType() == UserManager.AccountType.REGULAR) {
            if (UserManager.getInstance().getDbUser().getUpdateProfilePromptTime() == null && LegacyUpdateHelper.getInstance().doesLegacyVersionExist()) {
                notifyLegacyUpdate = true;
            }
        }

        if (UserManager.getInstance().getActiveUserAccountType() == UserManager.AccountType.REGULAR && !notifyLegacyUpdate) {
            CrashLogger.getInstance().leaveBreadcrumb(getClass().getName() + ": determineLaunchAction user has registered");

            // The Home intent copies the launcher intent's data and extras, including any deep
            // link set in onStart, so HomeActivity receives them.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);
                    intent.setData(getIntent().getData());
                    intent.putExtras(LauncherActivity.this.getIntent());
                    //Reuses an existing HomeActivity, clearing the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 400);
        } else {
            CrashLogger.getInstance().leaveBreadcrumb(getClass().getName() + ": determineLaunchAction user has NOT registered");

            // Both views are looked up here but changed only in the legacy branch, where each is
            // null-checked before use.
            View mainLayout = findViewById(R.id.main_layout);
            View progressLayout = findViewById(R.id.progress_layout);

            if (!LegacyUpdateHelper.getInstance().doesLegacyVersionExist() && !notifyLegacyUpdate) {
                CrashLogger.getInstance().leaveBreadcrumb(getClass().getName() + ": determineLaunchAction user has NOT registered - legacy NOT exists");

                Intent intent = new Intent(this, OnboardingContainerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING");
                startActivity(Util.INSTANCE.putExtras(LauncherActivity.this, intent));
                // Zero animation ids turn off the transition into onboarding.
                overridePendingTransition(0, 0);
                finish();
            } else {
                CrashLogger.getInstance().leaveBreadcrumb(getClass().getName() + ": determineLaunchAction user has NOT registered - legacy exists");

                if (mainLayout != null) {
                    mainLayout.setVisibility(View.GONE);
                }
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                TextView progressText = findViewById(R.id.progress_text);
                progressText.setText(R.string.upgrading_app);

                // A conversion that is already running is not started twice. In both cases this
                // activity is then registered as the completion handler, so it is notified when
                // the conversion finishes.
                if (LegacyUpdateHelper.getInstance().isConverting) {
                    CrashLogger.getInstance().leaveBreadcrumb("legacy already converting");
                } else {
                    CrashLogger.getInstance().leaveBreadcrumb("legacy convert start");
                    LegacyUpdateHelper.getInstance().convertUser();
                }

                LegacyUpdateHelper.getInstance().onConversionCompletionHandler = this;
            }
        }
    }

    @Override
    public void onDestroy() {
        OneTrustHelper.INSTANCE.unRegisterBroadcastReceiver(this);

        super.onDestroy();

        // Clearing the handler stops a conversion that finishes later from calling back into a
        // destroyed activity, and dismissing the dialog avoids leaking its window.
        LegacyUpdateHelper.getInstance().onConversionCompletionHandler = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


    /**
     * If the user was previously on an older version of the application and is launching the app for the first time after upgrading,
     * they go through the upgrade process, which consists of a launch screen with "Upgrading the app..." while the
     * user's old credentials are converted to the new ones. Called when that conversion completes.
     */
    @Override
    public void onCompletion(Bundle b) {
        // The handler is cleared before navigating, which matches the cleanup in onDestroy.
        LegacyUpdateHelper.getInstance().onConversionCompletionHandler = null;
        CrashLogger.getInstance().leaveBreadcrumb("legacy convert completed");

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setData(getIntent().getData());
        intent.putExtras(getIntent());
        // The splash extra is set to false, and the splash enter and exit animations are applied
        // to this transition.
        intent.putExtra("SplashScreen.KEY_SHOW_SPLASH_SCREEN", false);
        //Reuses an existing HomeActivity, clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit);
        finish();
    }

    @Override
    public void onSDKInitialized(boolean sdkInitialized) {
        // Both outcomes call determineLaunchAction, so routing goes ahead whether or not the SDK
        // initialised.
        if (sdkInitialized) {
            determineLaunchAction();
        } else {
            determineLaunchAction();
        }
    }
}
