/*
 * Builds the category list from the content database and rebuilds it whenever a
 * KEY_REFRESH_COMPLETE broadcast arrives, such as the one HomeActivity sends after a fetch. The
 * receiver lives from onCreate to onDestroy, not only while the view exists, so rebuildRowItems
 * checks for a view before it toggles the empty state. A tap on an item row launches that
 * calculator and tags the launch with this tab's name.
 */
package com.obtador.calculate.fragments.homescreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment;
import com.welrafen.qxcalculator.fragments.common.RefreshingFragment;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.db.DBCategory;
import com.welrafen.qxcalculator.model.db.DBCategoryDao;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;
import com.welrafen.qxcalculator.model.rowItems.CategoryHeaderRowItem;
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every downloaded calculator, under the categories it is filed in (in category order); the
 * empty view shows while there are none. The list is built again when a content refresh ends.
 */
public class CalculatorsListFragment extends QxRecyclerViewFragment {

    /**
     * The list rebuilds on every refresh result, successful or not, since it only reads what the
     * database holds.
     */
    private final BroadcastReceiver refreshCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rebuildRowItems();
            adapter.notifyDataSetChanged();
        }
    };

    public static CalculatorsListFragment newInstance() {
        return new CalculatorsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means a rebuild can happen while there is no view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshCompleteReceiver, new IntentFilter(RefreshingFragment.KEY_REFRESH_COMPLETE));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshCompleteReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_calculators_list;
    }

    @Override
    protected void rebuildRowItems() {
        // The adapter is reset first so each rebuild starts from no sections.
        adapter.reset();
        DBUser user = UserManager.getInstance().getDbUser();
        // A null user or a null flag both mean no descriptions.
        boolean showDescriptions = user != null && Boolean.TRUE.equals(user.getShowItemDescription());
        // A LinkedHashMap keeps insertion order, so sections appear in the categories' ascending
        // Position order.
        Map<DBCategory, List<QxRecyclerViewRowItem>> sections = new LinkedHashMap<>();
        List<DBCategory> categories = DatabaseManager.getInstance().getDaoSession().getDBCategoryDao()
                .queryBuilder().orderAsc(DBCategoryDao.Properties.Position).list();
        for (DBCategory category : categories) {
            sections.put(category, new ArrayList<>());
        }
        // Categories are matched by identifier string. An item filed in two categories appears in
        // both sections, and a category that is not in the category table adds nothing.
        for (DBContentItem item : DatabaseManager.getInstance().getDaoSession().getDBContentItemDao().loadAll()) {
            for (DBCategory category : item.getCategories()) {
                for (Map.Entry<DBCategory, List<QxRecyclerViewRowItem>> section : sections.entrySet()) {
                    if (section.getKey().getIdentifier().equals(category.getIdentifier())) {
                        section.getValue().add(new LeafItemRowItem(item, showDescriptions));
                    }
                }
            }
        }
        // Empty categories get no header. Example: with categories A, B and C, where only A and C
        // hold items, the list has two sections.
        for (Map.Entry<DBCategory, List<QxRecyclerViewRowItem>> section : sections.entrySet()) {
            if (!section.getValue().isEmpty()) {
                adapter.addSectionWithHeaderItem(new CategoryHeaderRowItem(section.getKey()), section.getValue());
            }
        }
        View view = getView();
        // getView() is null before onCreateView and after the view is destroyed; the rows are
        // still rebuilt, but the empty and list views are left alone.
        if (view != null) {
            boolean empty = adapter.getSectionCount() == 0;
            view.findViewById(R.id.empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.recycler_view).setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position) {
        if (rowItem instanceof LeafItemRowItem) {
            // The calculator screen receives the Calculators tab's title under a literal key, as
            // the section it was opened from.
            Intent extras = new Intent();
            extras.putExtra("CalculatorActivity.KEY_EXTRA_CALC_FROM_SECTION", getString(R.string.calculators));
            ContentItemLaunchManager.getInstance().launchContentItem(((LeafItemRowItem) rowItem).contentItem, getActivity(), extras);
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Tab_Calculators";
    }
}
