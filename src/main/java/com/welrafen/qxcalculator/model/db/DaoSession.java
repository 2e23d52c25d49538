/*
 * Gives one session its own DAO for each of seven entities. The constructor clones each DaoConfig
 * from the master's map and gives the clone an identity scope of the requested type. It then
 * builds the DAO on that config and registers it under its entity class, so the base class's
 * generic entity methods can find it. clear() empties every scope, so later loads read rows again
 * instead of reusing cached objects. The getters return the same DAO instances for the session's
 * whole life.
 */
package com.welrafen.qxcalculator.model.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's own identity scope.
     */
    private final DaoConfig dBUserDaoConfig;
    private final DaoConfig dBCategoryDaoConfig;
    private final DaoConfig dBContentItemDaoConfig;
    private final DaoConfig dBCalculatorDaoConfig;
    private final DaoConfig dBFeaturedContentAdDaoConfig;
    private final DaoConfig dBSplashPageDaoConfig;
    private final DaoConfig dBConsentLocationDaoConfig;

    /**
     * Built once in the constructor and shared by every caller of the matching getter.
     */
    private final DBUserDao dBUserDao;
    private final DBCategoryDao dBCategoryDao;
    private final DBContentItemDao dBContentItemDao;
    private final DBCalculatorDao dBCalculatorDao;
    private final DBFeaturedContentAdDao dBFeaturedContentAdDao;
    private final DBSplashPageDao dBSplashPageDao;
    private final DBConsentLocationDao dBConsentLocationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the scope set up on the next line private to this session rather than on
        // the master's shared config; if the map has no entry for the class, get returns null and
        // clone throws.
        dBUserDaoConfig = daoConfigMap.get(DBUserDao.class).clone();
        dBUserDaoConfig.initIdentityScope(type);

        dBCategoryDaoConfig = daoConfigMap.get(DBCategoryDao.class).clone();
        dBCategoryDaoConfig.initIdentityScope(type);

        dBContentItemDaoConfig = daoConfigMap.get(DBContentItemDao.class).clone();
        dBContentItemDaoConfig.initIdentityScope(type);

        dBCalculatorDaoConfig = daoConfigMap.get(DBCalculatorDao.class).clone();
        dBCalculatorDaoConfig.initIdentityScope(type);

        dBFeaturedContentAdDaoConfig = daoConfigMap.get(DBFeaturedContentAdDao.class).clone();
        dBFeaturedContentAdDaoConfig.initIdentityScope(type);

        dBSplashPageDaoConfig = daoConfigMap.get(DBSplashPageDao.class).clone();
        dBSplashPageDaoConfig.initIdentityScope(type);

        dBConsentLocationDaoConfig = daoConfigMap.get(DBConsentLocationDao.class).clone();
        dBConsentLocationDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config has its scope, and they receive this session
        // so they can reach the other DAOs through it.
        dBUserDao = new DBUserDao(dBUserDaoConfig, this);
        dBCategoryDao = new DBCategoryDao(dBCategoryDaoConfig, this);
        dBContentItemDao = new DBContentItemDao(dBContentItemDaoConfig, this);
        dBCalculatorDao = new DBCalculatorDao(dBCalculatorDaoConfig, this);
        dBFeaturedContentAdDao = new DBFeaturedContentAdDao(dBFeaturedContentAdDaoConfig, this);
        dBSplashPageDao = new DBSplashPageDao(dBSplashPageDaoConfig, this);
        dBConsentLocationDao = new DBConsentLocationDao(dBConsentLocationDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // calls.
        registerDao(DBUser.class, dBUserDao);
        registerDao(DBCategory.class, dBCategoryDao);
        registerDao(DBContentItem.class, dBContentItemDao);
        registerDao(DBCalculator.class, dBCalculatorDao);
        registerDao(DBFeaturedContentAd.class, dBFeaturedContentAdDao);
        registerDao(DBSplashPage.class, dBSplashPageDao);
        registerDao(DBConsentLocation.class, dBConsentLocationDao);
    }

    /**
     * Forgets every cached entity in the seven scopes; objects already handed out are kept by
     * their holders, but the next load makes new ones.
     */
    public void clear() {
        dBUserDaoConfig.getIdentityScope().clear();
        dBCategoryDaoConfig.getIdentityScope().clear();
        dBContentItemDaoConfig.getIdentityScope().clear();
        dBCalculatorDaoConfig.getIdentityScope().clear();
        dBFeaturedContentAdDaoConfig.getIdentityScope().clear();
        dBSplashPageDaoConfig.getIdentityScope().clear();
        dBConsentLocationDaoConfig.getIdentityScope().clear();
    }

    /**
     * The same instance on every call, tied to this session's identity scope.
     */
    public DBUserDao getDBUserDao() {
        return dBUserDao;
    }

    public DBCategoryDao getDBCategoryDao() {
        return dBCategoryDao;
    }

    public DBContentItemDao getDBContentItemDao() {
        return dBContentItemDao;
    }

    public DBCalculatorDao getDBCalculatorDao() {
        return dBCalculatorDao;
    }

    public DBFeaturedContentAdDao getDBFeaturedContentAdDao() {
        return dBFeaturedContentAdDao;
    }

    public DBSplashPageDao getDBSplashPageDao() {
        return dBSplashPageDao;
    }

    public DBConsentLocationDao getDBConsentLocationDao() {
        return dBConsentLocationDao;
    }
}
