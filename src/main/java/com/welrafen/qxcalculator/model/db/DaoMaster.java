/*
 * Defines the greenDAO schema at version 18. createAllTables and dropAllTables act on the seven
 * DAO-backed tables, plus a DBRECOMMENDED_CALCULATOR table written as raw SQL. OpenHelper builds
 * every table when a database file is new, and DevOpenHelper answers any upgrade by dropping and
 * recreating them all. A DaoMaster instance registers the seven DAO classes on one open database,
 * and newSession hands their shared configs to each DaoSession it makes.
 */
package com.welrafen.qxcalculator.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 18): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this number with the version stored in an existing file, so
     * raising it makes onUpgrade run on databases already on the device.
     */
    public static final int SCHEMA_VERSION = 18;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBUserDao.createTable(db, ifNotExists);
        DBCategoryDao.createTable(db, ifNotExists);
        DBContentItemDao.createTable(db, ifNotExists);
        DBCalculatorDao.createTable(db, ifNotExists);
        DBFeaturedContentAdDao.createTable(db, ifNotExists);
        DBSplashPageDao.createTable(db, ifNotExists);
        DBConsentLocationDao.createTable(db, ifNotExists);
        // This table has an integer _id key and two text columns, and the same ifNotExists flag
        // decides whether the IF NOT EXISTS clause is added.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DBRECOMMENDED_CALCULATOR' ("
                + "'_id' INTEGER PRIMARY KEY ,"
                + "'IDENTIFIER' TEXT,"
                + "'RECOMMENDED_CALCULATOR_LIST' TEXT);");
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBUserDao.dropTable(db, ifExists);
        DBCategoryDao.dropTable(db, ifExists);
        DBContentItemDao.dropTable(db, ifExists);
        DBCalculatorDao.dropTable(db, ifExists);
        DBFeaturedContentAdDao.dropTable(db, ifExists);
        DBSplashPageDao.dropTable(db, ifExists);
        DBConsentLocationDao.dropTable(db, ifExists);
        // Dropped in the same call as the DAO tables so that a drop and a create leave the raw
        // table consistent with them.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBRECOMMENDED_CALCULATOR'");
    }

    /**
     * Abstract because onUpgrade is left to subclasses; every subclass opens the database at
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a new file has no tables, so plain CREATE TABLE is enough and
            // would fail loudly if one already existed.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so tables missing from an older schema don't make the drop fail;
            // all rows are lost before onCreate builds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registered class adds an entry to daoConfigMap, which every session clones, so a DAO
     * left out here can't be built by DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBUserDao.class);
        registerDaoClass(DBCategoryDao.class);
        registerDaoClass(DBContentItemDao.class);
        registerDaoClass(DBCalculatorDao.class);
        registerDaoClass(DBFeaturedContentAdDao.class);
        registerDaoClass(DBSplashPageDao.class);
        registerDaoClass(DBConsentLocationDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes loads of the same key within one session return the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
