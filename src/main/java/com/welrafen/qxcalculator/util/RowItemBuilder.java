package com.welrafen.qxcalculator.util;

import android.content.Context;

import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.calcList.CalcListType;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBFeaturedContentAd;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.rowItems.FeaturedContentRowItem;
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the rows of the home lists from the user's database: favorites and recents, each a fresh
 * list the caller may change. The lists' screens register to hear when their rows change.
 */
public class RowItemBuilder {

    /** A home list whose rows changed. */
    public interface OnRowItemsChangedListener {
        void rebuildCalculatorList();

        default void itemsDeletedFromList(List<String> identifiers) {
            rebuildCalculatorList();
        }
    }

    private static final RowItemBuilder instance = new RowItemBuilder();

    private Context context;
    private OnRowItemsChangedListener favoriteListener;
    private OnRowItemsChangedListener recentListener;
    private OnRowItemsChangedListener recommendedListener;
    private List<QxRecyclerViewRowItem> recommendedRowItems = new ArrayList<>();
    /** Whether the recommended tab is on screen. */
    public boolean isRecommendedTabShown;

    public static RowItemBuilder getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFavoriteCalcRowItemsChangedListener(OnRowItemsChangedListener listener) {
        favoriteListener = listener;
    }

    public void setRecentCalcRowItemsChangedListener(OnRowItemsChangedListener listener) {
        recentListener = listener;
    }

    public void setRecommendedCalcRowItemsChangedListener(OnRowItemsChangedListener listener) {
        recommendedListener = listener;
    }

    private List<QxRecyclerViewRowItem> rows(List<DBContentItem> items) {
        List<QxRecyclerViewRowItem> rows = new ArrayList<>();
        DBUser user = UserManager.getInstance().getDbUser();
        boolean showDescriptions = user != null && Boolean.TRUE.equals(user.getShowItemDescription());
        if (items != null) {
            for (DBContentItem item : items) {
                rows.add(new LeafItemRowItem(item, showDescriptions));
            }
        }
        return rows;
    }

    public List<QxRecyclerViewRowItem> getFavoriteRowItems() {
        DBUser user = UserManager.getInstance().getDbUser();
        return rows(user != null ? user.getFavoriteItems() : null);
    }

    public List<QxRecyclerViewRowItem> getRecentRowItems() {
        DBUser user = UserManager.getInstance().getDbUser();
        return rows(user != null ? user.getRecentItems() : null);
    }

    public List<QxRecyclerViewRowItem> getRecommendedRowItems() {
        return new ArrayList<>(recommendedRowItems);
    }

    /** The item of the featured content ad, when the content refresh brought one and its item. */
    public FeaturedContentRowItem getFeaturedContentRowItem() {
        DBFeaturedContentAd ad = ContentDataManager.getInstance().getFeaturedContentAd();
        if (ad == null) {
            return null;
        }
        List<DBContentItem> items = ContentDataManager.getInstance().getContentItemsForIdentifiers(Collections.singletonList(ad.getContentItemIdentifier()));
        return items.isEmpty() ? null : new FeaturedContentRowItem(items.get(0));
    }

    /** The list that the featured content ad names (favorites unless it names recents). */
    public CalcListType getCalcListTypeForFeaturedContentAd() {
        DBFeaturedContentAd ad = ContentDataManager.getInstance().getFeaturedContentAd();
        return ad != null && "recents".equalsIgnoreCase(ad.getListType()) ? CalcListType.RECENTS : CalcListType.FAVORITES;
    }

    /** Tells both lists that these items are going away, so that they drop their rows. */
    public void itemsDeletedFromLists(List<String> identifiers) {
        if (favoriteListener != null) {
            favoriteListener.itemsDeletedFromList(identifiers);
        }
        if (recentListener != null) {
            recentListener.itemsDeletedFromList(identifiers);
        }
    }

    public void clearCache() {
        recommendedRowItems = new ArrayList<>();
        DBUser user = UserManager.getInstance().getDbUser();
        if (user != null) {
            user.resetRecentItems();
        }
    }

    /** Tells the lists to rebuild their rows. */
    public void rebuildCache() {
        if (recommendedListener != null) {
            recommendedListener.rebuildCalculatorList();
        }
        if (favoriteListener != null) {
            favoriteListener.rebuildCalculatorList();
        }
        if (recentListener != null) {
            recentListener.rebuildCalculatorList();
        }
    }
}
