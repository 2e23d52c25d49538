package com.welrafen.qxcalculator.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrafen.qxcalculator.AuthorizationProvider;
import com.welrafen.qxcalculator.model.api.APIRequest;
import com.welrafen.qxcalculator.model.api.APIResponse;
import com.welrafen.qxcalculator.model.api.ApiResultType;
import com.welrafen.qxcalculator.model.contentItems.calculator.Calculator;
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem;
import com.welrafen.qxcalculator.model.db.DBCalculator;
import com.welrafen.qxcalculator.model.db.DBCalculatorDao;
import com.welrafen.qxcalculator.model.db.DBCategory;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBContentItemDao;
import com.welrafen.qxcalculator.model.db.DBFeaturedContentAd;
import com.welrafen.qxcalculator.model.db.DBSplashPage;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.db.DaoSession;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;
import com.welrafen.qxcalculator.util.CrashLogger;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The content items of the user's database: fetched from the server (categories, items with their
 * calculators, the featured content ad, the splash page sponsor), marked new, recent or no longer
 * new, and whether they are to be fetched again.
 */
public class ContentDataManager {
    private static final ContentDataManager instance = new ContentDataManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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

    private DaoSession session() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    private DBContentItemDao dao() {
        return session().getDBContentItemDao();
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

    /** The items that the last fetches brought and the user has not cleared yet. */
    public List<DBContentItem> getNewContentItems() {
        return dao().queryBuilder().where(DBContentItemDao.Properties.IsNew.eq(true)).list();
    }

    /** The items are no longer new to the user. */
    public void clearNewItemFlag(Collection<String> identifiers) {
        List<DBContentItem> items = getContentItemsForIdentifiers(identifiers);
        for (DBContentItem item : items) {
            item.setIsNew(false);
        }
        dao().updateInTx(items);
    }

    /** The item was opened now: it heads the user's recents, which are to be synced with the server. */
    public void addToRecents(DBContentItem item) {
        item.setIsRecent(true);
        item.setLastUsedDate(System.currentTimeMillis());
        dao().update(item);
        DBUser user = UserManager.getInstance().getDbUser();
        if (user != null) {
            user.resetRecentItems();
            user.setNeedsToSyncWithCalculateServer(true);
            user.update();
        }
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DBUser.RECENTS_CHANGED"));
        }
    }

    /** The item is or is no longer a favorite of the user, whose lists are to be synced with the server. */
    public void setFavorite(DBContentItem item, boolean isFavorite) {
        item.setIsFavorite(isFavorite);
        dao().update(item);
        DBUser user = UserManager.getInstance().getDbUser();
        if (user != null) {
            user.setNeedsToSyncWithCalculateServer(true);
            user.update();
        }
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DBUser.FAVORITES_CHANGED"));
        }
    }

    /** The stored item as its screen shows it, with its calculator; null when it is not stored. */
    public ContentItem getContentItem(String identifier) {
        DBContentItem item = dao().queryBuilder().where(DBContentItemDao.Properties.Identifier.eq(identifier)).unique();
        if (item == null) {
            return null;
        }
        ContentItem contentItem = new ContentItem();
        contentItem.identifier = identifier;
        contentItem.name = item.getName();
        contentItem.overrideName = item.overrideName;
        DBCalculator calculator = session().getDBCalculatorDao().queryBuilder()
                .where(DBCalculatorDao.Properties.ContentItemIdentifier.eq(identifier)).unique();
        contentItem.calculator = calculator != null ? Calculator.fromJson(calculator.getDefinition()) : new Calculator();
        return contentItem;
    }

    public DBFeaturedContentAd getFeaturedContentAd() {
        List<DBFeaturedContentAd> ads = session().getDBFeaturedContentAdDao().loadAll();
        return ads.isEmpty() ? null : ads.get(0);
    }

    public DBSplashPage getSplashPage() {
        List<DBSplashPage> pages = session().getDBSplashPageDao().loadAll();
        return pages.isEmpty() ? null : pages.get(0);
    }

    /**
     * Fetches the content from the server into the content database, in the background. The latch
     * counts down once the database holds the answer (or the fetch failed); then, on the main
     * thread, the lists hear of the items that the server no longer serves before those are
     * deleted, and a local broadcast with the groupId as action tells the result
     * (ApiResultType.SUCCESS).
     */
    public synchronized void fetchContentItems(final String groupId) {
        final CountDownLatch latch = new CountDownLatch(1);
        fetchItemsLatch = latch;
        final Long userId = UserManager.getInstance().getActiveUserId();
        executor.execute(() -> {
            boolean success = false;
            List<String> removed = new ArrayList<>();
            try {
                HttpClientManager.Reply reply = HttpClientManager.getInstance().execute(APIRequest.fetchContent());
                APIResponse response = APIResponse.parse(reply.code, reply.body);
                if (response.isSuccess() && response.content != null) {
                    removed = storeContent(response.content);
                    success = true;
                }
            } catch (IOException | RuntimeException e) {
                CrashLogger.getInstance().leaveBreadcrumb("content fetch failed: " + e);
            } finally {
                latch.countDown();
            }
            final boolean finalSuccess = success;
            final List<String> finalRemoved = removed;
            mainHandler.post(() -> fetchFinished(groupId, userId, finalSuccess, finalRemoved));
        });
    }

    private void fetchFinished(String groupId, Long userId, boolean success, List<String> removed) {
        // a fetch that ends after the user changed leaves that user's lists alone
        if (!Objects.equals(userId, UserManager.getInstance().getActiveUserId())) {
            return;
        }
        if (success) {
            shouldRefresh = false;
            if (!removed.isEmpty()) {
                RowItemBuilder.getInstance().itemsDeletedFromLists(removed);
                dao().deleteInTx(getContentItemsForIdentifiers(removed));
            }
        }
        if (context != null && groupId != null) {
            Intent intent = new Intent(groupId);
            intent.putExtra(ApiResultType.SUCCESS, success);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Stores the server's content: categories, the featured content ad and the splash page are
     * replaced, items are added or updated. An item that was not stored before is new, unless
     * nothing was stored yet (the first fetch). Returns the stored items that the server no
     * longer serves.
     */
    List<String> storeContent(final JsonObject content) throws IOException {
        final DaoSession session = session();
        final List<String> removed = new ArrayList<>();
        final String sponsorImageUrl = content.has("splash_page") ? string(content.getAsJsonObject("splash_page"), "image_url") : null;
        final File sponsorImage = sponsorImageUrl != null ? downloadSponsorImage(sponsorImageUrl) : null;
        session.runInTx(() -> {
            session.getDBCategoryDao().deleteAll();
            for (JsonElement element : content.getAsJsonArray("categories")) {
                JsonObject json = element.getAsJsonObject();
                session.getDBCategoryDao().insert(new DBCategory(null, string(json, "identifier"), string(json, "name"),
                        string(json, "parent_identifier"), json.has("position") ? json.get("position").getAsInt() : null));
            }
            boolean firstFetch = dao().count() == 0;
            Set<String> served = new HashSet<>();
            for (JsonElement element : content.getAsJsonArray("items")) {
                JsonObject json = element.getAsJsonObject();
                String identifier = string(json, "identifier");
                served.add(identifier);
                DBContentItem item = dao().queryBuilder().where(DBContentItemDao.Properties.Identifier.eq(identifier)).unique();
                if (item == null) {
                    item = new DBContentItem();
                    item.setIdentifier(identifier);
                    item.setIsNew(!firstFetch);
                }
                item.setName(string(json, "name"));
                item.setDescription(string(json, "description"));
                item.setType(string(json, "type"));
                item.setDateAdded(json.has("date_added") ? new Date(json.get("date_added").getAsLong() * 1000) : null);
                List<String> categories = new ArrayList<>();
                if (json.has("categories")) {
                    for (JsonElement category : json.getAsJsonArray("categories")) {
                        categories.add(category.getAsString());
                    }
                }
                item.setCategoryIdentifiers(String.join(",", categories));
                item.setQuestionHeader(string(json, "question_header"));
                item.setForceEnterQuestions(json.has("force_enter_questions") && json.get("force_enter_questions").getAsBoolean());
                dao().insertOrReplace(item);
                session.getDBCalculatorDao().queryBuilder().where(DBCalculatorDao.Properties.ContentItemIdentifier.eq(identifier))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                if (json.has("calculator")) {
                    session.getDBCalculatorDao().insert(new DBCalculator(null, identifier, json.get("calculator").toString()));
                }
            }
            for (DBContentItem item : dao().loadAll()) {
                if (!served.contains(item.getIdentifier())) {
                    removed.add(item.getIdentifier());
                }
            }
            session.getDBFeaturedContentAdDao().deleteAll();
            if (content.has("featured_content_ad")) {
                JsonObject ad = content.getAsJsonObject("featured_content_ad");
                session.getDBFeaturedContentAdDao().insert(new DBFeaturedContentAd(null, string(ad, "identifier"),
                        string(ad, "content_item_identifier"), string(ad, "list")));
            }
            session.getDBSplashPageDao().deleteAll();
            if (sponsorImageUrl != null) {
                session.getDBSplashPageDao().insert(new DBSplashPage(null, string(content.getAsJsonObject("splash_page"), "identifier"),
                        sponsorImageUrl, sponsorImage != null ? sponsorImage.getPath() : null));
            }
        });
        return removed;
    }

    /** Saves the sponsor image (an address on the API's server, or a whole URL) among the app's files. */
    private File downloadSponsorImage(String url) throws IOException {
        byte[] bytes = HttpClientManager.getInstance().download(url.startsWith("/") ? APIRequest.getBaseUrl() + url : url);
        if (bytes == null || context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "splash_sponsor_image");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
