/*
 * Keeps one process-wide instance that opens the named database through DaoUpgradeHelper and holds
 * a DaoSession on it. openDatabase first closes any database already open. If opening throws
 * UnsupportedSchemaException, the file is deleted and created anew, so its data is lost.
 * getDaoSession returns null before the first open and after a close.
 */
package com.welrafen.qxcalculator.model.db.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrafen.qxcalculator.model.db.DaoMaster;
import com.welrafen.qxcalculator.model.db.DaoSession;

/** The open user database and its session, opened through DaoUpgradeHelper. */
public class DatabaseManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DatabaseManager instance = new DatabaseManager();

    private DaoUpgradeHelper helper;
    private DaoSession daoSession;

    public static DatabaseManager getInstance() {
        return instance;
    }

    /** Opens (creating or migrating) the named database; one older than every known step is rebuilt. */
    public synchronized void openDatabase(Context context, String name) {
        // Closes the previous helper so a second open doesn't leave the old database held.
        closeDatabase();
        helper = new DaoUpgradeHelper(context, name, null);
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (MigrationImpl.UnsupportedSchemaException e) {
            // The helper is closed before the file is deleted; the fresh helper then finds no file
            // and creates every table from scratch.
            helper.close();
            context.deleteDatabase(name);
            helper = new DaoUpgradeHelper(context, name, null);
            db = helper.getWritableDatabase();
        }
        daoSession = new DaoMaster(db).newSession();
    }

    public synchronized void closeDatabase() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        daoSession = null;
    }

    /**
     * Not synchronized, so a caller racing an open or close may see the old session or null.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
