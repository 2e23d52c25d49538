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

    private final DaoConfig dBUserDaoConfig;
    private final DaoConfig dBCategoryDaoConfig;
    private final DaoConfig dBContentItemDaoConfig;

    private final DBUserDao dBUserDao;
    private final DBCategoryDao dBCategoryDao;
    private final DBContentItemDao dBContentItemDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBUserDaoConfig = daoConfigMap.get(DBUserDao.class).clone();
        dBUserDaoConfig.initIdentityScope(type);

        dBCategoryDaoConfig = daoConfigMap.get(DBCategoryDao.class).clone();
        dBCategoryDaoConfig.initIdentityScope(type);

        dBContentItemDaoConfig = daoConfigMap.get(DBContentItemDao.class).clone();
        dBContentItemDaoConfig.initIdentityScope(type);

        dBUserDao = new DBUserDao(dBUserDaoConfig, this);
        dBCategoryDao = new DBCategoryDao(dBCategoryDaoConfig, this);
        dBContentItemDao = new DBContentItemDao(dBContentItemDaoConfig, this);

        registerDao(DBUser.class, dBUserDao);
        registerDao(DBCategory.class, dBCategoryDao);
        registerDao(DBContentItem.class, dBContentItemDao);
    }

    public void clear() {
        dBUserDaoConfig.getIdentityScope().clear();
        dBCategoryDaoConfig.getIdentityScope().clear();
        dBContentItemDaoConfig.getIdentityScope().clear();
    }

    public DBUserDao getDBUserDao() {
        return dBUserDao;
    }

    public DBCategoryDao getDBCategoryDao() {
        return dBCategoryDao;
    }

    public DBContentItemDao getDBContentItemDao() {
        return dBContentItemDao;
    }
}
