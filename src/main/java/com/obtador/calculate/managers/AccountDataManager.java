package com.obtador.calculate.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrafen.qxcalculator.AuthorizationProvider;
import com.welrafen.qxcalculator.managers.AuthManager;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.TaskManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.api.APIRequest;
import com.welrafen.qxcalculator.model.api.APIResponse;
import com.welrafen.qxcalculator.model.api.APITask;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentUser;
import com.welrafen.qxcalculator.model.parsedObjects.User;
import com.welrafen.qxcalculator.util.AnalyticsHandler;
import com.welrafen.qxcalculator.util.CrashLogger;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data manager extension responsible for all Account logic
 */
public class AccountDataManager implements AuthorizationProvider {
    public static final String TAG = "AccountDataManager";

    /**
     * Bundle key for the boolean returned by doesCalculateUniversalAccountExist.
     */
    public static final String KEY_API_RESPONSE_ACCOUNT_EXISTS = "DataManager.KEY_API_RESPONSE_ACCOUNT_EXISTS";

    public static final String TASK_ID_REGISTER_USER_WITH_LIST = "DataManager.TASK_ID_REGISTER_USER_WITH_LIST";
    public static final String TASK_ID_UPDATE_REGISTRATION_DATA = "DataManager.TASK_ID_UPDATE_REGISTRATION_DATA";

    public static final String KEY_API_PROFESSIONS_RESPONSE = "DataManager.KEY_API_PROFESSIONS_RESPONSE";
    public static final String KEY_API_SPECIALTIES_RESPONSE = "DataManager.KEY_API_SPECIALTIES_RESPONSE";
    public static final String KEY_API_LOCATIONS_RESPONSE = "DataManager.KEY_API_LOCATIONS_RESPONSE";

    /* Shared Instance */
    private static AccountDataManager mInstance;
    /* Context */
    protected static Context context;
    /* Is logging in? */
    protected boolean isLoggingIn = false;
    /* Is registering? */
    protected boolean isRegistering = false;

    /* Registration vars */
    public boolean hasInitRegistrationVars;
    /**
     * Null until initializeRegistrationMode and null again after clearRegistrationCache.
     */
    public APIResponse registrationResponse;
    public User registrationUser;

    ////
    ////
    //// BROADCAST RECEIVER
    ////

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sendingKey = intent.getAction();
            // The filter only carries this action, so this check matches every intent delivered to
            // this receiver.
            if (sendingKey.equals("KEY_NEEDS_LOGIN")) {
                logoutLocalOnly();
            }
        }
    };

    /**
     * The action added here must match the string compared in the receiver above, or
     * logoutLocalOnly is never reached.
     */
    public IntentFilter getBroadcastIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_NEEDS_LOGIN");

        return intentFilter;
    }

    ////
    ////
    //// INIT
    ////
    //// init and provide the shared instance of this object
    ////
    //// ------------------------------------------------
    ////

    /**
     * Get the shared instance of this manager
     *
     * @return Instance of AccountDataManager to use to access any method
     */
    public static AccountDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountDataManager();
        }
        return mInstance;
    }

    /**
     * Private init, forcing this to be a singleton
     */
    private AccountDataManager() {
        // The first getInstance() call registers this object as ContentDataManager's authorization
        // provider, so that manager can read isRegistering and isLoggingIn through it.
        ContentDataManager.getInstance().authorizationProvider = this;
    }

    /**
     * Set the instance Context
     *
     * @param ctx Application context to use
     */
    public void setContext(Context ctx) {
        // The context is static and shared by every use of this class. It must be set before
        // registerBroadcastReceivers, logout or logoutLocalOnly run, since each passes it to
        // LocalBroadcastManager.
        context = ctx;
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// AUTHORIZATION PROVIDER
    ////
    //// Counter part for authorization delegate callbacks
    ////
    //// ------------------------------------------------
    ////

    @Override
    public boolean isRegistering() {
        // Set to true when register() is called and reset in its completion block.
        return isRegistering;
    }

    @Override
    public boolean isLoggingIn() {
        // Set to true when login() is called and reset in its completion block.
        return isLoggingIn;
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// LIFECYCLE METHODS
    ////
    //// ------------------------------------------------
    ////

    /**
     * Registers the local broadcast receiver of this manager
     */
    public void registerBroadcastReceivers() {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(broadcastReceiver, getBroadcastIntentFilter());
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// REGISTRATION
    ////
    //// Saves registration transient data
    ////
    //// ------------------------------------------------
    ////

    /**
     * Init registration vars
     */
    public void initializeRegistrationMode() {
        // registrationResponse is not reset here; only clearRegistrationCache clears it.
        hasInitRegistrationVars = true;

        registrationUser = new User();
        registrationUser.consents = new ArrayList<ConsentUser>();
    }

    /**
     * Returns the default consents that must be added to the registration dialog
     *
     * @return Opted-in, explicit terms, privacy and cookies consents
     */
    public List<ConsentUser> getRegistrationDefaultConsents() {
        // A new list and new consent objects are built on each call, so callers can change them
        // freely. The order is terms, privacy, cookies.
        List<ConsentUser> consents = new ArrayList<ConsentUser>();

        ConsentUser consent1 = new ConsentUser(ConsentLocation.ConsentType.TERMS);
        consent1.identifier = "1";
        consent1.isOptIn = true;
        consent1.isExplicit = true;
        consents.add(consent1);

        ConsentUser consent2 = new ConsentUser(ConsentLocation.ConsentType.PRIVACY);
        consent2.identifier = "2";
        consent2.isOptIn = true;
        consent2.isExplicit = true;
        consents.add(consent2);

        ConsentUser consent3 = new ConsentUser(ConsentLocation.ConsentType.COOKIES);
        consent3.identifier = "4";
        consent3.isOptIn = true;
        consent3.isExplicit = true;
        consents.add(consent3);

        return consents;
    }

    /**
     * Clear registration cache
     */
    public void clearRegistrationCache() {
        // This undoes initializeRegistrationMode and also drops any stored registration response.
        hasInitRegistrationVars = false;
        registrationResponse = null;
        registrationUser = null;
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// ACCOUNT CHECKS AND SYNC
    ////
    //// Account check, sync and content needs sync
    ////
    //// ------------------------------------------------
    ////

    /**
     * Checks if a universal user account exists for the current user
     *
     * @param groupId Group ID of call multiply
     */
    public void doesCalculateUniversalAccountExist(String groupId) {
        /* User ID */
        final Long userId = UserManager.getInstance().getActiveUserId();

        /* Call api */
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {

                // The user id is read when this method is called, not when the request is
                // prepared.
                return APIRequest.initDoesCalculateUniversalAccountExist(userId);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                boolean accountExists;

                if (success) {
                    // A failed call is reported as false, so a receiver of this bundle cannot tell
                    // "no account" apart from "request failed".
                    accountExists = response.accountExists;
                } else {
                    accountExists = false;
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean(AccountDataManager.KEY_API_RESPONSE_ACCOUNT_EXISTS, accountExists);

                return bundle;
            }
        }, groupId));
    }

    /**
     * Indicates that the user's content has been sync'd with the Calculate server
     */
    public void setNoSyncNeededToCalculaterServer() {
        // The active user must exist here because it is dereferenced without a check.
        DBUser user = UserManager.getInstance().getDbUser();

        /* Change the user needs to sync var */
        user.setNeedsToSyncWithCalculateServer(false);

        // The user row is saved before the recent items are updated.
        user.update();

        /* Now update all of the local recents so they are attached to this user as well rather
        than just locally (user was not logged in) */
        List<DBContentItem> dbContentItems = user.getRecentItems();

        if ((dbContentItems != null) && (!dbContentItems.isEmpty())) {
            for (DBContentItem item : dbContentItems) {
                // Every recent item is marked as recent before the batch write below, so all of
                // them are stored as belonging to this user.
                item.setIsRecent(true);
            }
        }

        // All items are written in one database transaction.
        DatabaseManager.getInstance().getDaoSession().getDBContentItemDao().updateInTx(dbContentItems);

        // The cached recent list is dropped so the next getRecentItems() call reads it from the
        // database again.
        user.resetRecentItems();
    }

    /**
     * Sync the current user with the calculate server
     *
     * @param groupId Group ID of call multiply
     */
    public void syncUserWithCalculateServer(String groupId) {
        /* Get user ID */
        UserManager.getInstance().getActiveUserId();

        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            // The user and its lists are read when the request is prepared, not when the task is
            // queued, so changes made in between are sent.
            @Override
            public APIRequest prepareRequest() {
                /* Prepare the request */
                APIRequest request = APIRequest.initSyncWithCalculateAccount();
                DBUser user = UserManager.getInstance().getDbUser();

                /* RECENTS AND FAVORITES */

                List<DBContentItem> dbRecentContentItems = user.getRecentItems();

                if ((dbRecentContentItems != null) && (!dbRecentContentItems.isEmpty())) {
                    for (DBContentItem item : dbRecentContentItems) {
                        Long dateUsed = item.getLastUsedDate();
                        // An item with no last-used date is sent with the current time.
                        request.addRecent(item.getIdentifier(), (dateUsed == null ? new Date() : new Date(dateUsed)));
                    }
                } else {
                    // A null list and an empty list are both sent as an explicit empty list.
                    request.addEmptyRecentList();
                }

                List<DBContentItem> dbFavoriteContentItems = user.getFavoriteItems();

                if ((dbFavoriteContentItems != null) && (!dbFavoriteContentItems.isEmpty())) {
                    for (DBContentItem item : dbFavoriteContentItems) {
                        Long dateUsed = item.getLastUsedDate();
                        request.addFavorite(item.getIdentifier(), (dateUsed == null ? new Date() : new Date(dateUsed)));
                    }
                } else {
                    request.addEmptyFavoriteList();
                }

                /* PREFS */

                request.setAutoOpenFirstQuestion(user.getAutoEnterFirstQuestion() == null ? false : user.getAutoEnterFirstQuestion());
                // Null preferences are sent as false; default units are passed through unchanged
                // and may be null.
                request.setShowItemDescriptions(user.getShowItemDescription() == null ? false : user.getShowItemDescription());
                request.setDefaultUnits(user.getDefaultUnits());
                request.setPnEnabled(user.getPnEnabled() != null ? user.getPnEnabled() : false);

                /* We can now return this request */
                return request;
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                // Recents are only marked and re-read when the server accepted the sync; on
                // failure the local items are left as they were.
                if (success) {
                    /* Since this is now stored on the server we can reset the recent items */
                    DBUser user = UserManager.getInstance().getDbUser();

                    /* Now update all of the local recents so they are attached to this user as well rather
                    than just locally (user was not logged in) */
                    List<DBContentItem> dbContentItems = user.getRecentItems();

                    if ((dbContentItems != null) && (!dbContentItems.isEmpty())) {
                        for (DBContentItem item : dbContentItems) {
                            item.setIsRecent(true);
                        }
                    }

                    DatabaseManager.getInstance().getDaoSession().getDBContentItemDao().updateInTx(dbContentItems);

                    // The cached recent list is dropped so later reads reload it from the
                    // database.
                    user.resetRecentItems();
                }

                /* Return the response object - has to happen */
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // Both sync flags are cleared only on success, so after a failure the user still
                // reports that a sync is needed.
                if (success) {
                    /* Fetch user */
                    DBUser user = UserManager.getInstance().getDbUser();

                    /* Set that we should not sync with server once we complete */
                    user.setNeedsToSyncWithCalculateServer(false);
                    user.setForceSyncWithCalcApi(false);

                    /* Update */
                    user.update();
                }

                // No bundle is returned, so there is no result payload for this task.
                return null;
            }
        }, groupId));
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// REGISTRATION LIST FETCH
    ////
    //// Fetch the registration list (User is not in a registration mode to do this)
    ////
    //// ------------------------------------------------
    ////

    /**
     * Fetch the list of registration professions, 100% async
     *
     * @param groupId Group ID of call multiply
     */
    public void getRegistrationProfessions(String groupId) {
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.fetchProfessions();
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // On success the list goes into the bundle under this method's key; on failure no
                // bundle is returned.
                if (success) {
                    Bundle broadcast = new Bundle();
                    broadcast.putParcelableArrayList(KEY_API_PROFESSIONS_RESPONSE, response.professions);
                    return broadcast;
                } else {
                    return null;
                }
            }
        }, groupId));
    }

    /**
     * Fetch the list of registration specialties, 100% async
     *
     * @param groupId Group ID of call multiply
     */
    public void getRegistrationSpecialties(String groupId) {
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.fetchSpecialties();
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // On success the list goes into the bundle under this method's key; on failure no
                // bundle is returned.
                if (success) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_API_SPECIALTIES_RESPONSE, response.specialties);

                    return bundle;
                } else {
                    return null;
                }
            }
        }, groupId));
    }

    /**
     * Fetch the list of registration locations, 100% async
     *
     * @param groupId Group ID of call multiply
     */
    public void getRegistrationLocations(String groupId) {
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.fetchLocations();
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // On success the list goes into the bundle under this method's key; on failure no
                // bundle is returned.
                if (success) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_API_LOCATIONS_RESPONSE, response.locations);

                    return bundle;
                } else {
                    return null;
                }
            }
        }, groupId));
    }

    /**
     * Fetch the consents for a location, 100% async
     *
     * @param locationID ID of the location
     * @param groupId    Group ID of call multiply
     */
    public void getConsentsForLocation(final Long locationID, String groupId) {
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.fetchConsentsForLocation(locationID);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                if (success) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_API_LOCATIONS_RESPONSE, response.locations);

                    return bundle;
                } else {
                    return null;
                }
            }
        }, groupId));
    }


    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// REGISTRATION
    ////
    //// Register the new user
    ////
    //// ------------------------------------------------
    ////

    /**
     * Register the user
     *
     * @param user    User to register
     * @param groupId Group ID of call multiply
     */
    public void register(final User user, String groupId) {
        /* Indicate that we are registering */
        isRegistering = true;

        /* Is linking account */
        final boolean isLinkingAccount = UserManager.getInstance().needsUpgradeToUniversalAccounts();

        UserManager.getInstance().getUserEmail();

        /* Call */
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                // isLinkingAccount was read when register() was called, so a change to that state
                // after queuing is not seen.
                return APIRequest.registerUserWithAccounts(user, isLinkingAccount);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                // The credentials and default units from the submitted user are copied onto the
                // server's user before initializeUserAccount, so the stored account keeps values
                // the response does not carry.
                if (success) {
                    /* Save some stored info, that cannot be saved by server during registration */
                    response.user.password = user.password;
                    response.user.facebookAccessToken = user.facebookAccessToken;
                    response.user.defaultUnitsString = user.defaultUnitsString;
                    response.user.facebookId = user.facebookId;
                    response.user.appleIdentityToken = user.appleIdentityToken;
                    response.user.appleAuthorizationCode = user.appleAuthorizationCode;
                    response.user.appleUniqueId = user.appleUniqueId;

                    /* Init the user account */
                    Exception error = DataManager.getInstance().initializeUserAccount(response.user);

                    /* Check for error */
                    if (error != null) {
                        // Any error from initializeUserAccount replaces the response errors with a
                        // single PROCESSING error with code 0. The early return skips the cache
                        // rebuild and the analytics update.
                        response.errors = new ArrayList<QxError>();
                        response.errors.add(new QxError(QxError.ErrorType.PROCESSING, 0, "Error", error.getMessage()));
                        return response;
                    }

                    /* Rebuilding cache */
                    RowItemBuilder.getInstance().clearCache();
                    RowItemBuilder.getInstance().rebuildCache();

                    AnalyticsHandler.getInstance().setUserDetails();
                }

                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // isRegistering is reset after this block whether or not registration succeeded,
                // so a failed attempt does not leave the flag set.
                if (success) {
                    /* Start session with Qx */
                    DataManager.getInstance().startSessionWithQxEvents();

                    /* Save user details to crash log */
                    DBUser dbUser = UserManager.getInstance().getDbUser();
                    CrashLogger.getInstance().setUserData(dbUser);
                    CrashLogger.getInstance().leaveBreadcrumb("completed registration");

                    // The linking breadcrumbs are written only when the user was flagged for an
                    // upgrade to universal accounts before the call.
                    if (isLinkingAccount) {
                        CrashLogger.getInstance().leaveBreadcrumb("completed registration: isLinkingAccount");
                        CrashLogger.getInstance().leaveBreadcrumb("has updated to universal accounts: " + true);
                    }

                    /* Save user now */
                    dbUser.update();

                    /* Correctly either send a pnToken or remove a previous token */
                    if (dbUser.getPnEnabled() != null && dbUser.getPnEnabled()) {
                        // A null push setting counts as disabled, so any previously sent token is
                        // removed.
                        DataManager.getInstance().registerPnTokenIfNeeded();
                    } else {
                        DataManager.getInstance().removePnDeviceTokenIfNeeded();
                    }
                }

                /* Indicate that we are not registering anymore */
                isRegistering = false;

                return null;
            }
        }, groupId));
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// LOGIN
    ////
    //// All methods for logging in the user
    ////
    //// ------------------------------------------------
    ////

    /**
     * Login the user
     *
     * @param groupId Group ID of call multiply
     */
    public void login(final String username, final String password, final String facebookToken, final String facebookId, final String appleIdentityToken, final String appleAuthCode, final String appleUniqueId, String groupId) {
        /* Indicate that we are logging in */
        isLoggingIn = true;

        /* Is linking account */
        final boolean isLinkingAccount = UserManager.getInstance().needsUpgradeToUniversalAccounts();

        UserManager.getInstance().getUserEmail();

        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.loginUserWithAccounts(username, password, facebookToken, facebookId, appleIdentityToken, appleAuthCode, appleUniqueId, null);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                if (success) {
                    /* Save some stored info, that cannot be saved by server during login */
                    response.user.password = password;
                    response.user.facebookAccessToken = facebookToken;
                    response.user.facebookId = facebookId;

                    /* Init the user account */
                    Exception error = DataManager.getInstance().initializeUserAccount(response.user);

                    /* Check for error */
                    if (error != null) {
                        // Unlike register, there is no early return; the response with the
                        // replaced errors is returned on the same path as a successful one.
                        response.errors = new ArrayList<QxError>();
                        response.errors.add(new QxError(QxError.ErrorType.PROCESSING, 0, "Error", error.getMessage()));
                    }
                }

                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // isLoggingIn is reset after this block on both success and failure.
                if (success) {
                    /* Start session with Qx */
                    DataManager.getInstance().startSessionWithQxEvents();

                    /* Save user details to crash log */
                    DBUser dbUser = UserManager.getInstance().getDbUser();
                    CrashLogger.getInstance().setUserData(dbUser);
                    CrashLogger.getInstance().leaveBreadcrumb("completed login");
                    if (isLinkingAccount) {
                        CrashLogger.getInstance().leaveBreadcrumb("completed login: isLinkingAccount");
                        CrashLogger.getInstance().leaveBreadcrumb("has updated to universal accounts: " + true);
                    }

                    /* Save user now */
                    dbUser.update();

                    /* Correctly either send a pnToken or remove a previous token */
                    if (dbUser.getPnEnabled() != null && dbUser.getPnEnabled()) {
                        // A null push setting counts as disabled, so any previously sent token is
                        // removed.
                        DataManager.getInstance().registerPnTokenIfNeeded();
                    } else {
                        DataManager.getInstance().removePnDeviceTokenIfNeeded();
                    }

                    AnalyticsHandler.getInstance().setUserDetails();
                }

                /* Indicate that we are not logging in anymore */
                isLoggingIn = false;

                return null;
            }
        }, groupId));
    }

    /**
     * Sends reset email
     */
    public void sendResetEmail(final String email, String groupId) {
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.sendResetEmailLinkRequest(email);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // No bundle is returned; the outcome is only visible through the task's own
                // success and errors.
                return null;
            }
        }, groupId));
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// LOGOUT
    ////
    //// All methods for logging out the user. logout() logs out using the API.
    //// The broadcast event KEY_NEEDS_LOGIN is received by this object's
    //// broadcastReceiver, linked to logoutLocalOnly() which clears local data.
    ////
    //// ------------------------------------------------
    ////

    /**
     * Prepare logout in a sync blocking way
     *
     * @return true if there is no item fetch in progress
     */
    public boolean prepareForLogout() {
        /* Cancel all tasks */
        TaskManager.getInstance().cancelAllTasks();

        /* Check that fetch is empty */
        return ((ContentDataManager.getInstance().fetchItemsLatch == null) || (ContentDataManager.getInstance().fetchItemsLatch.getCount() == 0));
    }

    /**
     * Call the logout on the server for the user
     */
    public void logout(String groupId) {
        /* Leave a breadcrumb */
        CrashLogger.getInstance().leaveBreadcrumb("datamanager: logout");

        /* Cancel all tasks - we don't care about this anymore */
        TaskManager.getInstance().cancelAllTasks();

        /* Wait for the last fetch, if any */
        if (ContentDataManager.getInstance().fetchItemsLatch != null) {
            // This blocks the calling thread with no timeout until the pending item fetch counts
            // its latch down to zero, so it should not be called on a thread that fetch needs in
            // order to finish. Tasks were cancelled just before, so no new fetch can be queued
            // while waiting.
            try {
                ContentDataManager.getInstance().fetchItemsLatch.await();
            } catch (Exception e) {
                // An interrupt or other failure while waiting is only printed; the logout is still
                // queued.
                e.printStackTrace();
            }
        }

        /* Call API */
        APITask task = new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                // The user id is read when the request is prepared, which happens after the
                // earlier task cancellation and latch wait.
                return APIRequest.logoutUserWithAccounts(UserManager.getInstance().getDbUser().getIdentifier());
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                /* Let's force success no matter what, we are logging out */
                response.forceSuccess = true;

                /* Remove push token */
                DBUser dbUser = UserManager.getInstance().getDbUser();

                // The user can already be null here, so the push token fields are only cleared
                // when one exists.
                if (dbUser != null) {
                    dbUser.setPnTokenSentToCalculateServer(null);
                    dbUser.setPnTokenSentToListServer(null);
                    dbUser.update();
                }

                return response;
            }
        }, new APITask.OnCompletionBlock() {
            // The success flag is never read here, so the user, auth state and refresh flag are
            // cleared locally even when the server logout failed.
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                /* Leave a breadcrumb */
                CrashLogger.getInstance().leaveBreadcrumb("logout - complete");

                /* Clear user manager - dbUser */
                UserManager.getInstance().logout();

                /* Indicate that we should refresh item list from remote */
                ContentDataManager.getInstance().shouldRefresh = true;

                /* Clear auth manager's reference */
                AuthManager.getInstance().reset();

                /* Send local broadcast on completion */
                Intent intent = new Intent("DataManager.KEY_DID_LOGOUT");
                // sendBroadcastSync runs all matching local receivers on this thread before
                // returning, so listeners see the logged-out state before analytics is updated
                // below.
                LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);

                AnalyticsHandler.getInstance().setUserDetails();

                return null;
            }
        }, groupId);

        /* We do not autoreauth this call, just logout */
        task.shouldAutoReauth = false;

        // shouldAutoReauth is set before the task is queued so that an auth failure on this call
        // does not trigger a re-login while the user is being logged out.
        TaskManager.getInstance().addTask(task);
    }

    /**
     * This method should not be called directly by any method or object. Only linked to
     * broadcastReceiver with a broadcast event from a lower level method.
     */
    public void logoutLocalOnly() {
        /* Leave a breadcrumb */
        CrashLogger.getInstance().leaveBreadcrumb("datamanager: logout locally only");

        /* Cancel all tasks - we don't care about this anymore */
        TaskManager.getInstance().cancelAllTasks();

        /* Fetch user */
        DBUser dbUser = UserManager.getInstance().getDbUser();

        /* Remove push token */
        if (dbUser != null) {
            // Both the calculate-server and list-server token markers are cleared so a later login
            // sends the token again.
            dbUser.setPnTokenSentToCalculateServer(null);
            dbUser.setPnTokenSentToListServer(null);
            dbUser.update();
        }

        /* Leave a breadcrumb */
        CrashLogger.getInstance().leaveBreadcrumb("logout - complete");

        /* Clear user manager - dbUser */
        UserManager.getInstance().logout();

        /* Indicate that we should refresh item list from remote */
        ContentDataManager.getInstance().shouldRefresh = true;

        /* Clear auth manager's reference */
        AuthManager.getInstance().reset();

        /* Send local broadcast on completion */
        Intent intent = new Intent("DataManager.KEY_DID_LOGOUT");
        // This runs the same local cleanup as the completion of logout(), but without a server
        // call and without the analytics update.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    //// ------------------------------------------------
    //// ------------------------------------------------


    ////
    ////
    //// CLAIM ACCOUNT
    ////
    //// Method to claim that device should better belong to user ID
    ////
    //// ------------------------------------------------
    ////

    /**
     * Claims that device should belong to a said user ID
     *
     * @param userId  ID of user to claim
     * @param groupId Group ID of call multiply
     */
    public void claimAccountWithUserId(final String userId, String groupId) {
        /* Call */
        TaskManager.getInstance().addTask(new APITask(new APITask.OnPrepareRequestBlock() {
            @Override
            public APIRequest prepareRequest() {
                return APIRequest.initClaimAccountWithUserId(userId);
            }
        }, new APITask.OnProcessResponseBlock() {
            @Override
            public APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task) {
                return response;
            }
        }, new APITask.OnCompletionBlock() {
            @Override
            public Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors) {
                // No bundle is returned; the outcome is only visible through the task's own
                // success and errors.
                return null;
            }
        }, groupId));
    }

    //// ------------------------------------------------
    //// ------------------------------------------------
}
