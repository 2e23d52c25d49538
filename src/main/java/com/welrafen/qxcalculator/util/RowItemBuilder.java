package com.welrafen.qxcalculator.util;

import android.content.Context;

import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.calcList.CalcListType;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.rowItems.FeaturedContentRowItem;
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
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

    /** The featured content item; none is stored until the content refresh brings one. */
    public FeaturedContentRowItem getFeaturedContentRowItem() {
        return null;
    }

    /** The list that shows the featured content row. */
    public CalcListType getCalcListTypeForFeaturedContentAd() {
        return CalcListType.FAVORITES;
    }

    public void clearCache() {
        recommendedRowItems = new ArrayList<>();
        DBUser user = UserManager.getInstance().getDbUser();
        if (user != null) {
            user.resetRecentItems();
        }
    }

    /** Tells both lists to rebuild their rows. */
    public void rebuildCache() {
        if (favoriteListener != null) {
            favoriteListener.rebuildCalculatorList();
        }
        if (recentListener != null) {
            recentListener.rebuildCalculatorList();
        }
    }
}
