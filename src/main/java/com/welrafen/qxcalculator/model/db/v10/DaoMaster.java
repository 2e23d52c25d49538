/*
 * Ties each generated table DAO to one SQLite database at schema version 10. createAllTables and
 * dropAllTables run every DAO's table statement, and the helper classes call them from Android's
 * create and upgrade callbacks. The constructor registers the same DAO classes so that newSession
 * can pass their configs to a DaoSession. The three DAO lists must stay in step: a DAO that is
 * registered but never created has no table to query, and a table that is created but never
 * dropped keeps its old columns through an upgrade. A DaoSession needs a DaoMaster, and a
 * DaoMaster needs an already open database.
 */
package com.welrafen.qxcalculator.model.db.v10;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; when the file on the device stores a
     * lower number, Android calls onUpgrade, so raising this after a table change triggers
     * DevOpenHelper's drop and rebuild.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true each statement becomes CREATE TABLE IF NOT EXISTS, so on a partly
        // built database only the missing tables are added; with false, any table that already
        // exists makes the call throw.
        DBUserDao.createTable(db, ifNotExists);
        DBAdSettingDao.createTable(db, ifNotExists);
        DBAdTargetingParameterDao.createTable(db, ifNotExists);
        DBProfessionDao.createTable(db, ifNotExists);
        DBSpecialtyDao.createTable(db, ifNotExists);
        DBLocationDao.createTable(db, ifNotExists);
        DBInstitutionDao.createTable(db, ifNotExists);
        DBResourceFileDao.createTable(db, ifNotExists);
        DBItemFileZipDao.createTable(db, ifNotExists);
        DBCategoryDao.createTable(db, ifNotExists);
        DBTagDao.createTable(db, ifNotExists);
        DBExtraSectionDao.createTable(db, ifNotExists);
        DBExtraSectionItemDao.createTable(db, ifNotExists);
        DBMoreInfoSectionDao.createTable(db, ifNotExists);
        DBMoreInfoSectionItemDao.createTable(db, ifNotExists);
        DBPlatformDao.createTable(db, ifNotExists);
        DBContentItemDao.createTable(db, ifNotExists);
        DBFilterDao.createTable(db, ifNotExists);
        DBFeaturedContentAdDao.createTable(db, ifNotExists);
        DBRestrictionDao.createTable(db, ifNotExists);
        DBCalculatorDao.createTable(db, ifNotExists);
        DBQuestionDao.createTable(db, ifNotExists);
        DBAnswerChoiceDao.createTable(db, ifNotExists);
        DBUnitDao.createTable(db, ifNotExists);
        DBResultDao.createTable(db, ifNotExists);
        DBErrorCheckDao.createTable(db, ifNotExists);
        DBLinkedCalculatorItemDao.createTable(db, ifNotExists);
        DBDefinitionDao.createTable(db, ifNotExists);
        DBDefinitionSectionDao.createTable(db, ifNotExists);
        DBFileSourceDao.createTable(db, ifNotExists);
        DBSplashPageDao.createTable(db, ifNotExists);
        DBCommonFileDao.createTable(db, ifNotExists);
        DBReferenceBookDao.createTable(db, ifNotExists);
        DBReferenceBookSectionDao.createTable(db, ifNotExists);
        DBReferenceBookSectionItemDao.createTable(db, ifNotExists);
        DBPushNotificationDao.createTable(db, ifNotExists);
        DBConsentUserDao.createTable(db, ifNotExists);
        DBConsentLocationDao.createTable(db, ifNotExists);
        DBPromotionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true each statement becomes DROP TABLE IF EXISTS, so an upgrade still runs
        // on an older file that never had one of these tables; with false, a missing table throws
        // and the later drops are skipped.
        DBUserDao.dropTable(db, ifExists);
        DBAdSettingDao.dropTable(db, ifExists);
        DBAdTargetingParameterDao.dropTable(db, ifExists);
        DBProfessionDao.dropTable(db, ifExists);
        DBSpecialtyDao.dropTable(db, ifExists);
        DBLocationDao.dropTable(db, ifExists);
        DBInstitutionDao.dropTable(db, ifExists);
        DBResourceFileDao.dropTable(db, ifExists);
        DBItemFileZipDao.dropTable(db, ifExists);
        DBCategoryDao.dropTable(db, ifExists);
        DBTagDao.dropTable(db, ifExists);
        DBExtraSectionDao.dropTable(db, ifExists);
        DBExtraSectionItemDao.dropTable(db, ifExists);
        DBMoreInfoSectionDao.dropTable(db, ifExists);
        DBMoreInfoSectionItemDao.dropTable(db, ifExists);
        DBPlatformDao.dropTable(db, ifExists);
        DBContentItemDao.dropTable(db, ifExists);
        DBFilterDao.dropTable(db, ifExists);
        DBFeaturedContentAdDao.dropTable(db, ifExists);
        DBRestrictionDao.dropTable(db, ifExists);
        DBCalculatorDao.dropTable(db, ifExists);
        DBQuestionDao.dropTable(db, ifExists);
        DBAnswerChoiceDao.dropTable(db, ifExists);
        DBUnitDao.dropTable(db, ifExists);
        DBResultDao.dropTable(db, ifExists);
        DBErrorCheckDao.dropTable(db, ifExists);
        DBLinkedCalculatorItemDao.dropTable(db, ifExists);
        DBDefinitionDao.dropTable(db, ifExists);
        DBDefinitionSectionDao.dropTable(db, ifExists);
        DBFileSourceDao.dropTable(db, ifExists);
        DBSplashPageDao.dropTable(db, ifExists);
        DBCommonFileDao.dropTable(db, ifExists);
        DBReferenceBookDao.dropTable(db, ifExists);
        DBReferenceBookSectionDao.dropTable(db, ifExists);
        DBReferenceBookSectionItemDao.dropTable(db, ifExists);
        DBPushNotificationDao.dropTable(db, ifExists);
        DBConsentUserDao.dropTable(db, ifExists);
        DBConsentLocationDao.dropTable(db, ifExists);
        DBPromotionDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade abstract, as SQLiteOpenHelper declares it, so each concrete helper decides
     * what happens to stored data when the version changes; only table creation is shared.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixing the version at SCHEMA_VERSION lets Android compare it with the version stored
            // in the file and choose onCreate or onUpgrade on first open.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate only for a file with no stored version, so creating the
            // tables without IF NOT EXISTS is expected to succeed here.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every listed table is lost; for example, opening a version 9 file logs
            // "9 to 10", drops all the tables, and then rebuilds them empty.
            dropAllTables(db, true);
            // Called by hand because Android runs onCreate only for new files; without this call
            // the upgraded database would have no tables.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps db and the version, and each registerDaoClass builds that DAO's
        // config into daoConfigMap, which every session reads, so a DAO missing here is not
        // available in any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBUserDao.class);
        registerDaoClass(DBAdSettingDao.class);
        registerDaoClass(DBAdTargetingParameterDao.class);
        registerDaoClass(DBProfessionDao.class);
        registerDaoClass(DBSpecialtyDao.class);
        registerDaoClass(DBLocationDao.class);
        registerDaoClass(DBInstitutionDao.class);
        registerDaoClass(DBResourceFileDao.class);
        registerDaoClass(DBItemFileZipDao.class);
        registerDaoClass(DBCategoryDao.class);
        registerDaoClass(DBTagDao.class);
        registerDaoClass(DBExtraSectionDao.class);
        registerDaoClass(DBExtraSectionItemDao.class);
        registerDaoClass(DBMoreInfoSectionDao.class);
        registerDaoClass(DBMoreInfoSectionItemDao.class);
        registerDaoClass(DBPlatformDao.class);
        registerDaoClass(DBContentItemDao.class);
        registerDaoClass(DBFilterDao.class);
        registerDaoClass(DBFeaturedContentAdDao.class);
        registerDaoClass(DBRestrictionDao.class);
        registerDaoClass(DBCalculatorDao.class);
        registerDaoClass(DBQuestionDao.class);
        registerDaoClass(DBAnswerChoiceDao.class);
        registerDaoClass(DBUnitDao.class);
        registerDaoClass(DBResultDao.class);
        registerDaoClass(DBErrorCheckDao.class);
        registerDaoClass(DBLinkedCalculatorItemDao.class);
        registerDaoClass(DBDefinitionDao.class);
        registerDaoClass(DBDefinitionSectionDao.class);
        registerDaoClass(DBFileSourceDao.class);
        registerDaoClass(DBSplashPageDao.class);
        registerDaoClass(DBCommonFileDao.class);
        registerDaoClass(DBReferenceBookDao.class);
        registerDaoClass(DBReferenceBookSectionDao.class);
        registerDaoClass(DBReferenceBookSectionItemDao.class);
        registerDaoClass(DBPushNotificationDao.class);
        registerDaoClass(DBConsentUserDao.class);
        registerDaoClass(DBConsentLocationDao.class);
        registerDaoClass(DBPromotionDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session scope, loaded entities are cached by key, so loading the same row twice
        // in one session returns the same object; all sessions share the config map built in the
        // constructor.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, for example None, so that loaded objects are not
        // kept in the session cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
