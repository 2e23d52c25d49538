package com.welrafen.qxcalculator.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;
import com.welrafen.qxcalculator.util.SharedPreferenceHelper;

import java.util.List;

/**
 * The active user: its id (kept in the app's settings), its database (one per user, a guest
 * database before sign-in) and its user row.
 */
public class UserManager {

    /** NONE: nobody signed in. LEGACY: a user of the older accounts, not yet upgraded. REGULAR: signed in. */
    public enum AccountType {
        NONE, LEGACY, REGULAR
    }

    private static final String GUEST_DATABASE = "qxcalculate-guest.db";

    private static UserManager instance;
    private final Context context;
    private DBUser dbUser;

    /** Set once the sign-on migration was tried in this launch, so it is not tried again. */
    public boolean hasTriedSSOMigrationThisAppLaunch;

    private UserManager(Context context) {
        this.context = context;
    }

    public static void initializeInstance(Context context) {
        // made anew for each application start
        instance = new UserManager(context.getApplicationContext());
    }

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(SharedPreferenceHelper.KEY_STORE_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, or null. */
    public Long getActiveUserId() {
        String id = store().getString(SharedPreferenceHelper.KEY_ACTIVE_USER_ID, null);
        try {
            return id != null ? Long.valueOf(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setActiveUserId(Long userId) {
        store().edit().putString(SharedPreferenceHelper.KEY_ACTIVE_USER_ID, userId != null ? userId.toString() : null).commit();
    }

    /** Opens the active user's database (the guest one before sign-in) and reads its user row, creating it when missing. */
    public synchronized void loadDatabaseForCurrentUser() {
        Long userId = getActiveUserId();
        DatabaseManager.getInstance().openDatabase(context, userId != null ? "qxcalculate-" + userId + ".db" : GUEST_DATABASE);
        List<DBUser> users = DatabaseManager.getInstance().getDaoSession().getDBUserDao().loadAll();
        if (users.isEmpty()) {
            dbUser = new DBUser();
            dbUser.setIdentifier(userId != null ? userId.toString() : null);
            DatabaseManager.getInstance().getDaoSession().getDBUserDao().insert(dbUser);
        } else {
            dbUser = users.get(0);
        }
    }

    public synchronized DBUser getDbUser() {
        return dbUser;
    }

    public AccountType getActiveUserAccountType() {
        if (getActiveUserId() != null && dbUser != null && dbUser.getIdentifier() != null) {
            return AccountType.REGULAR;
        }
        if (dbUser != null && dbUser.getIdentifierForLegacyUser() != null) {
            return AccountType.LEGACY;
        }
        return AccountType.NONE;
    }

    public String getUserEmail() {
        return dbUser != null ? dbUser.getEmail() : null;
    }

    public void setUserEmail(String email) {
        if (dbUser != null) {
            dbUser.setEmail(email);
            dbUser.update();
        }
    }

    /** A user of the older accounts who has not signed in to the current ones yet. */
    public boolean needsUpgradeToUniversalAccounts() {
        return getActiveUserAccountType() == AccountType.LEGACY;
    }

    public boolean hasFinishedUpgradingToUniversalAccounts() {
        return !needsUpgradeToUniversalAccounts();
    }

    public boolean needsToSyncWithCalculateServer() {
        return dbUser != null && (Boolean.TRUE.equals(dbUser.getNeedsToSyncWithCalculateServer())
                || Boolean.TRUE.equals(dbUser.getForceSyncWithCalcApi()));
    }

    public boolean isFacebookLoginActive() {
        return getActiveUserFacebookAccessToken() != null;
    }

    public String getActiveUserFacebookAccessToken() {
        return dbUser != null ? dbUser.getFacebookAccessToken() : null;
    }

    public String getAppleRefreshToken() {
        return dbUser != null ? dbUser.getAppleRefreshToken() : null;
    }

    public String getPassword() {
        return dbUser != null ? dbUser.getPassword() : null;
    }

    public String getSessionId() {
        return dbUser != null ? dbUser.getSessionId() : null;
    }

    /** Forgets the signed-in user: the guest database becomes the current one. */
    public synchronized void logout() {
        setActiveUserId(null);
        loadDatabaseForCurrentUser();
    }
}
