package com.welrafen.qxcalculator.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Patterns;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.api.APIRequest;
import com.welrafen.qxcalculator.model.api.APIResponse;
import com.welrafen.qxcalculator.model.api.APITask;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.db.DBSplashPage;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentUser;
import com.welrafen.qxcalculator.model.parsedObjects.User;

import java.util.List;

/**
 * The user's data: the account set up on this device after sign-up or login, the updates sent to
 * the server, and the push token. Also the rules for a valid email and password.
 */
public class DataManager {
    public static final String KEY_SHOW_DESCRIPTIONS_CHANGED = "DataManager.KEY_SHOW_DESCRIPTIONS_CHANGED";
    private static final int MIN_PASSWORD_LENGTH = 6;

    private static final DataManager instance = new DataManager();
    private Context context;

    /** Set once the home screen has started in this process. */
    public boolean appHasStarted;

    public static DataManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        TaskManager.getInstance().setContext(context);
    }

    public static boolean checkIfValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** At least six characters, with a letter and a digit. */
    public static boolean checkIfValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    public static void showInvalidEmailDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_bad_email_title)
                .setMessage(R.string.dialog_bad_email_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showInvalidPasswordDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_bad_pw_title)
                .setMessage(R.string.dialog_bad_pw_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public boolean isTaskCurrentlyRunning(String taskId) {
        return TaskManager.getInstance().isTaskRunning(taskId);
    }

    /**
     * Makes the user the active one: opens its database and stores the user there.
     *
     * @return null when the account is set up, else what went wrong
     */
    public Exception initializeUserAccount(User user) {
        try {
            if (user == null || user.identifier == null) {
                throw new IllegalArgumentException("The user has no identifier");
            }
            UserManager.getInstance().setActiveUserId(user.identifier);
            UserManager.getInstance().loadDatabaseForCurrentUser();
            DBUser dbUser = UserManager.getInstance().getDbUser();
            dbUser.setIdentifier(user.identifier.toString());
            dbUser.setPassword(user.password);
            dbUser.setFacebookId(user.facebookId);
            dbUser.setFacebookAccessToken(user.facebookAccessToken);
            dbUser.setAppleRefreshToken(user.appleRefreshToken);
            copyUser(user, dbUser);
            dbUser.update();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    private static void copyUser(User user, DBUser dbUser) {
        if (user.email != null) {
            dbUser.setEmail(user.email);
        }
        // a changed password is the one to confirm from now on
        if (user.password != null) {
            dbUser.setPassword(user.password);
        }
        dbUser.setNameFirst(user.nameFirst);
        dbUser.setNameLast(user.nameLast);
        dbUser.setUserDescription(user.userDescription);
        dbUser.setZip(user.zip);
        dbUser.setNpi(user.npi);
        if (user.authToken != null) {
            dbUser.setAuthToken(user.authToken);
        }
        dbUser.setProfileAdSegvars(user.profileAdSegvars);
        if (user.tidMap != null) {
            dbUser.setTidMap(user.tidMap);
        }
        dbUser.setProfession(user.profession);
        dbUser.setSpecialty(user.specialty);
        dbUser.setLocation(user.location);
        // the consents just sent, else those the server has (a sent one may name its id as identifier)
        List<ConsentUser> consents = user.consents != null ? user.consents : user.currentConsents;
        if (consents != null && !consents.isEmpty()) {
            for (ConsentUser consent : consents) {
                consent.consentId = consent.consentId != null ? consent.consentId : consent.identifier;
            }
            dbUser.setConsents(new Gson().toJson(consents));
        }
        dbUser.setConsentsToRequest(user.consentsToRequest == null || user.consentsToRequest.isEmpty() ? null : new Gson().toJson(user.consentsToRequest));
        copySettings(user, dbUser);
    }

    private static void copySettings(User user, DBUser dbUser) {
        if (user.defaultUnitsString != null) {
            dbUser.setDefaultUnits(user.defaultUnitsString);
        } else if (user.unitType != null) {
            dbUser.setDefaultUnits(Unit.UnitType.convertTypeToString(user.unitType));
        }
        dbUser.setShowItemDescription(user.showItemDescriptions);
        dbUser.setAutoEnterFirstQuestion(user.autoOpenFirstQuestion);
        dbUser.setPnEnabled(user.pnEnabled);
    }

    public void updateUserLocally(User user) {
        DBUser dbUser = UserManager.getInstance().getDbUser();
        copyUser(user, dbUser);
        dbUser.update();
    }

    public void updateUserSettingsLocally(User user) {
        DBUser dbUser = UserManager.getInstance().getDbUser();
        copySettings(user, dbUser);
        dbUser.update();
    }

    /**
     * Sends the user's profile to the server, then keeps it on the device with the consents that
     * the server still asks for (those that a new location requires).
     */
    public void update(final User user, String taskId) {
        TaskManager.getInstance().addTask(new APITask(() -> APIRequest.updateUser(user),
                (response, success, errors, task) -> {
                    if (success) {
                        if (response.user != null) {
                            user.consentsToRequest = response.user.consentsToRequest;
                        }
                        updateUserLocally(user);
                    }
                    return response;
                }, (response, success, errors) -> null, taskId));
    }

    /** Sends the user's settings to the server, then keeps them on the device; the bundle tells whether descriptions changed. */
    public void updateUserSettings(final User user, String taskId) {
        final Boolean before = UserManager.getInstance().getDbUser().getShowItemDescription();
        TaskManager.getInstance().addTask(new APITask(() -> APIRequest.updateUser(user),
                (response, success, errors, task) -> {
                    if (success) {
                        updateUserSettingsLocally(user);
                    }
                    return response;
                }, (response, success, errors) -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(KEY_SHOW_DESCRIPTIONS_CHANGED, success && !Boolean.valueOf(Boolean.TRUE.equals(before)).equals(Boolean.TRUE.equals(user.showItemDescriptions)));
                    return bundle;
                }, taskId));
    }

    /** Starts the signed-in session: the user's content is to be fetched again. */
    public void startSessionWithQxEvents() {
        ContentDataManager.getInstance().setShouldRefresh(true);
    }

    /** Sends the device's push token once, while push notifications are enabled. */
    public void registerPnTokenIfNeeded() {
        final DBUser dbUser = UserManager.getInstance().getDbUser();
        if (dbUser == null || Boolean.TRUE.equals(dbUser.getPnTokenSentToCalculateServer())) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                TaskManager.getInstance().addTask(new APITask(() -> APIRequest.registerPnToken(token),
                        (response, success, errors, task) -> response,
                        (response, success, errors) -> {
                            if (success) {
                                dbUser.setPnTokenSentToCalculateServer(true);
                                dbUser.update();
                            }
                            return null;
                        }, null)));
    }

    public void removePnDeviceTokenIfNeeded() {
        final DBUser dbUser = UserManager.getInstance().getDbUser();
        if (dbUser == null || !Boolean.TRUE.equals(dbUser.getPnTokenSentToCalculateServer())) {
            return;
        }
        TaskManager.getInstance().addTask(new APITask(APIRequest::removePnToken,
                (response, success, errors, task) -> response,
                (response, success, errors) -> {
                    if (success) {
                        dbUser.setPnTokenSentToCalculateServer(null);
                        dbUser.update();
                    }
                    return null;
                }, null));
    }

    public void reportPnReceived(final String pnIdentifier) {
        if (pnIdentifier == null) {
            return;
        }
        TaskManager.getInstance().addTask(new APITask(() -> APIRequest.reportPnReceived(pnIdentifier),
                (response, success, errors, task) -> response, (response, success, errors) -> null, null));
    }

    /** The sponsor image of the splash screen, as the last content refresh saved it; null when there is none. */
    public Drawable getSplashPageSponsorImage(Activity activity) {
        DBSplashPage splashPage = ContentDataManager.getInstance().getSplashPage();
        if (splashPage == null || splashPage.getImagePath() == null) {
            return null;
        }
        return Drawable.createFromPath(splashPage.getImagePath());
    }
}
