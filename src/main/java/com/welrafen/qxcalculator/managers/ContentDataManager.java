package com.welrafen.qxcalculator.managers;

import android.content.Context;

import com.welrafen.qxcalculator.AuthorizationProvider;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBContentItemDao;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The content items of the user's database, and whether they are to be fetched again. */
public class ContentDataManager {
    private static final ContentDataManager instance = new ContentDataManager();

    private Context context;
    /** Tells whether a login or registration is under way (the account manager). */
    public AuthorizationProvider authorizationProvider;
    /** Counts down when the running fetch of content items ends; null when none ran. */
    public CountDownLatch fetchItemsLatch;
    /** Set when the content is to be fetched again from the server. */
    public boolean shouldRefresh;

    public static ContentDataManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    private DBContentItemDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getDBContentItemDao();
    }

    /** The stored items with these identifiers. */
    public List<DBContentItem> getContentItemsForIdentifiers(Collection<String> identifiers) {
        if (identifiers == null || identifiers.isEmpty()) {
            return new ArrayList<>();
        }
        return dao().queryBuilder().where(DBContentItemDao.Properties.Identifier.in(identifiers)).list();
    }

    public boolean getIsContentItemWithIdentifierAvailableAndReady(String identifier) {
        return dao().queryBuilder().where(DBContentItemDao.Properties.Identifier.eq(identifier)).count() > 0;
    }

    /** The items are no longer new to the user. */
    public void clearNewItemFlag(Collection<String> identifiers) {
        List<DBContentItem> items = getContentItemsForIdentifiers(identifiers);
        for (DBContentItem item : items) {
            item.setIsNew(false);
        }
        dao().updateInTx(items);
    }
}
