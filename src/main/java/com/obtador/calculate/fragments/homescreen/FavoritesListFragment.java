/*
 * Shows the user's favorite content items in a vertical recycler list, and switches to an
 * empty-state message when there are none. The adapter is created once in onCreate and attached to
 * each newly inflated list in onCreateView, so its rows outlive the view. Local broadcasts, the
 * app-refresh callback and the first onResume all lead to rebuildContentItemList, which resets the
 * adapter and fills one section under an invisible header, sometimes starting with a
 * featured-content row. The broadcast receiver and the RowItemBuilder listener are set in onCreate
 * and cleared in onDestroy. A tapped row opens its content item, tagged with the favourites
 * section name.
 */
package com.obtador.calculate.fragments.homescreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.fragments.common.RefreshingFragment;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.model.calcList.CalcListType;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.rowItems.FeaturedContentRowItem;
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem;
import com.welrafen.qxcalculator.model.rowItems.headers.InvisibleHeaderRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerView;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.util.AnalyticsHandler;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.util.List;

public class FavoritesListFragment extends RefreshingFragment implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener, RowItemBuilder.OnRowItemsChangedListener {

    private QxRecyclerViewAdapter adapter;
    private QxRecyclerView listView;
    private View emptyView;

    /**
     * Favorites changes trigger a full rebuild, and a logout only empties the adapter. After a
     * logout the list stays blank until something rebuilds it.
     */
    private BroadcastReceiver favoritesChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("BROADCAST", "receive " + intent.getAction());
            if (intent.getAction().equals("DBUser.FAVORITES_CHANGED")) {
                favoritesChanged();
            } else if (intent.getAction().equals("DataManager.KEY_DID_LOGOUT") && adapter != null) {
                adapter.reset();
                adapter.notifyDataSetChanged();
            }
        }
    };

    public QxRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public void favoritesChanged() {
        rebuildCalculatorList();
    }

    /**
     * When a refresh is required, the adapter is always emptied, but the list is scrolled to the
     * top and refilled only once a view exists. Otherwise the list is built only if the adapter
     * was never initialized, so an already filled list is left as it is.
     */
    public void appRefreshComplete(boolean refreshRequired) {
        if (refreshRequired) {
            if (adapter != null) {
                adapter.reset();
            }
            if (getView() != null) {
                // listView is assigned in onCreateView, so it can be used only after the getView()
                // check has passed.
                listView.scrollToPosition(0);
                rebuildContentItemList(null);
            }
        } else if (adapter != null && !adapter.getHasBeenInitialized()) {
            if (getView() != null) {
                rebuildContentItemList(null);
            }
        }
    }

    public void listDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The reset runs even without a view, so a fragment that has no view is left with an empty
     * adapter until its list is next built.
     */
    public void rebuildCalculatorList() {
        if (adapter != null) {
            adapter.reset();
        }
        if (getView() != null) {
            rebuildContentItemList(null);
        }
    }

    /**
     * Removes one row per deleted item whose identifier matches; the featured row is not a leaf
     * item and stays. Identifiers with no stored item are ignored.
     */
    public void itemsDeletedFromList(List<String> itemIdentifiers) {
        if (adapter != null) {
            List<DBContentItem> deletedItems = ContentDataManager.getInstance().getContentItemsForIdentifiers(itemIdentifiers);
            if (deletedItems != null && !deletedItems.isEmpty()) {
                List<QxRecyclerViewRowItem> rowItems = adapter.getRowItems();
                for (DBContentItem deletedItem : deletedItems) {
                    for (QxRecyclerViewRowItem row : rowItems) {
                        QxRecyclerViewRowItem rowItem = row;
                        // Only leaf rows have a contentItem to compare. Breaking right after the
                        // delete is the one thing that makes it safe to remove a row from the list
                        // being iterated, and it removes at most one row for each deleted item.
                        // For example, two matching identifiers lead to two single-row deletions.
                        if (rowItem instanceof LeafItemRowItem && ((LeafItemRowItem) rowItem).contentItem.getIdentifier().equals(deletedItem.getIdentifier())) {
                            int position = adapter.getPositionForRowItem(rowItem);
                            adapter.deleteRowsAtIndex(position, 1, 0);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public IntentFilter getBroadcastIntentFilter() {
        return super.getBroadcastIntentFilter();
    }

    public static FavoritesListFragment newInstance() {
        FavoritesListFragment fragment = new FavoritesListFragment();
        return fragment;
    }

    public FavoritesListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("API", "favoritelistsFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("API", "favoritelistsFragment onDetach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created only if it does not exist yet, so later onCreateView calls reuse
        // the same instance and its rows.
        if (adapter == null) {
            Log.d("API", "ONCREATE adapter null");
            adapter = new QxRecyclerViewAdapter();
            adapter.setHasStableIds(false);
            adapter.setOnClickListener(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("DBUser.FAVORITES_CHANGED");
        filter.addAction("DataManager.KEY_DID_LOGOUT");
        // Registration uses getActivity(), so it relies on the fragment already being attached.
        // The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favoritesChangedBroadcastReceiver, filter);

        // The builder is a singleton, so this reference is set back to null in onDestroy to stop
        // it from holding a destroyed fragment.
        RowItemBuilder.getInstance().setFavoriteCalcRowItemsChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("API", "oncreateview favess frag");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorites_list, container, false);
        listView = (QxRecyclerView) view.findViewById(R.id.recycler_view);

        // Reattaching the existing adapter means a recreated view shows the previous rows straight
        // away, without a rebuild.
        listView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);

        emptyView = view.findViewById(R.id.empty_view);

        TextView emptyText = (TextView) view.findViewById(R.id.empty_view_text);
        emptyText.setText(R.string.fave_list_empty);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHandler.getInstance().trackPageView(getActivity(), "Favorites_Page");
        Log.d("API", "favoritelistsFragment onresume");

        // When the adapter is already filled, only the empty view is toggled to match the
        // builder's current favorites, and the rows are left unchanged. When it is not filled, a
        // build runs unless the inherited refresh listener reports that a refresh is still in
        // progress.
        if (adapter.getHasBeenInitialized()) {
            List<QxRecyclerViewRowItem> rowItems = RowItemBuilder.getInstance().getFavoriteRowItems();
            if (rowItems != null && !rowItems.isEmpty()) {
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        } else {
            if (!contentRefreshListener.isRefreshing()) {
                rebuildContentItemList(RowItemBuilder.getInstance().getFavoriteRowItems());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("API", "favoritelistsFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("API", "favoritelistsFragment onSTop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("API", "favoritelistsFragment onDestroy");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(favoritesChangedBroadcastReceiver);
        RowItemBuilder.getInstance().setFavoriteCalcRowItemsChangedListener(null);
    }

    /**
     * A null argument means the favorites are fetched from RowItemBuilder. The emptiness check
     * runs before the featured row is added, so a featured row on its own never fills the list.
     * For example, 3 favorites plus a featured row give 4 rows with the featured row first, while
     * 0 favorites give the empty view.
     */
    private void rebuildContentItemList(List<QxRecyclerViewRowItem> contentItemRowItems) {
        Log.d("API", "favoritelistsFragment rebuildContentItemList");
        if (contentItemRowItems == null) {
            contentItemRowItems = RowItemBuilder.getInstance().getFavoriteRowItems();
        }
        adapter.reset();

        if (contentItemRowItems != null && !contentItemRowItems.isEmpty()) {
            showEmptyView(false);

            CalcListType calcListType = RowItemBuilder.getInstance().getCalcListTypeForFeaturedContentAd();
            // The featured row goes first, and only when the featured ad is targeted at the
            // favorites list and the builder actually returns a row.
            if (calcListType.equals(CalcListType.FAVORITES)) {
                FeaturedContentRowItem rowItem = RowItemBuilder.getInstance().getFeaturedContentRowItem();
                if (rowItem != null) {
                    contentItemRowItems.add(0, rowItem);
                }
            }

            adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), contentItemRowItems);

        } else {

            showEmptyView(true);
        }
        // The adapter is notified in both branches, so an emptied list is redrawn as well.
        adapter.notifyDataSetChanged();
    }

    /**
     * Both views are assigned in onCreateView, so this method needs the view to have been created
     * first.
     */
    private void showEmptyView(boolean value) {
        if (value) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int rowIndex) {
        Log.d("API", "rowItemclicked");
        DBContentItem contentItem;

        // Featured rows store their item in dbContentItem. Every other clicked row is assumed to
        // be a LeafItemRowItem.
        if (rowItem instanceof FeaturedContentRowItem) {
            contentItem = ((FeaturedContentRowItem) rowItem).dbContentItem;
        } else {
            contentItem = ((LeafItemRowItem) rowItem).contentItem;
        }

        Intent resultIntent = new Intent();
        String calcFrom = getString(R.string.favourites);
        // The extra records the localized favourites label as the section the item was opened
        // from.
        resultIntent.putExtra("CalculatorActivity.KEY_EXTRA_CALC_FROM_SECTION", calcFrom);
        ContentItemLaunchManager.getInstance().launchContentItem(contentItem, getActivity(), resultIntent);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Tab_Favorites";
    }
}
