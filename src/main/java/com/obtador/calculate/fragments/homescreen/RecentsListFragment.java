/*
 * Shows the user's recently used content items as a vertical RecyclerView list, or an empty-state
 * view when there are none. Rows come from the RowItemBuilder singleton. The fragment registers
 * with it as the recents listener, and registers a local broadcast receiver for recents-changed
 * and logout actions, between onCreate and onDestroy. Each rebuild goes through
 * rebuildContentItemList, which resets the long-lived adapter, may prepend a featured-content row,
 * adds one section under an invisible header and notifies the adapter. Tapping a row sets a flag:
 * recents-changed notifications are then ignored until onStop rebuilds the list once.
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

public class RecentsListFragment extends RefreshingFragment implements
        QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener, RowItemBuilder.OnRowItemsChangedListener {

    /**
     * Created in onCreate and kept across view re-creation; onCreateView attaches it to each new
     * RecyclerView, so its rows outlive the views.
     */
    private QxRecyclerViewAdapter adapter;
    private View emptyView;
    private QxRecyclerView listView;
    /**
     * Set by a row tap. While it is true, recentsChanged does nothing, and onStop clears it and
     * rebuilds once.
     */
    private boolean rebuildCalcListOnDisappear;
    private boolean inFront;

    @Override
    public QxRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Reached from the broadcast receiver. Example: tapping a row sets the flag, so a new recent
     * added by launching that item skips the rebuild here and is picked up by the rebuild in
     * onStop.
     */
    public void recentsChanged() {
        if (!this.rebuildCalcListOnDisappear) {
            this.rebuildCalculatorList();
        }
    }

    /**
     * On success, clears the adapter and, only when a view exists, scrolls to the top and rebuilds
     * from RowItemBuilder. On failure, rebuilds only if the adapter has never been filled, so rows
     * already shown are kept.
     */
    @Override
    public void appRefreshComplete(boolean refreshSuccessful) {
        if (refreshSuccessful) {
            if (this.adapter != null) {
                this.adapter.reset();
            }

            // rebuildContentItemList and the scroll use listView and emptyView, which exist only
            // after onCreateView, hence the getView check.
            if (this.getView() != null) {
                listView.scrollToPosition(0);
                this.rebuildContentItemList(null);
            }
        } else {
            if ((this.adapter != null) && (!this.adapter.getHasBeenInitialized())) {
                if (this.getView() != null) {
                    this.rebuildContentItemList(null);
                }
            }
        }
    }

    @Override
    public void listDataChanged() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The reset runs even without a view, so the adapter is emptied either way; the rebuild itself
     * needs the views.
     */
    @Override
    public void rebuildCalculatorList() {
        if (this.adapter != null) {
            this.adapter.reset();
        }
        if (this.getView() != null) {
            this.rebuildContentItemList(null);
        }
    }

    /**
     * Looks up the deleted identifiers as DBContentItems through ContentDataManager and removes
     * matching leaf rows from the adapter. For each deleted item only the first row with the same
     * identifier is removed, and the scan of recentsItems ends right after that deletion.
     * Identifiers with no matching row change nothing, and nothing happens while the adapter is
     * null.
     */
    public void itemsDeletedFromList(List<String> deletedIdentifierList) {
        if (this.adapter != null) {
            List<DBContentItem> deletedItemsList = ContentDataManager.getInstance().getContentItemsForIdentifiers(deletedIdentifierList);
            if ((deletedItemsList != null) && (!deletedItemsList.isEmpty())) {
                QxRecyclerViewRowItem currentRowItem;
                List<QxRecyclerViewRowItem> recentsItems = this.adapter.getRowItems();

                for (DBContentItem deletedItem : deletedItemsList) {
                    for (QxRecyclerViewRowItem recentRowItem : recentsItems) {
                        currentRowItem = recentRowItem;
                        // the featured content row is not a leaf item
                        if (!(currentRowItem instanceof LeafItemRowItem)) {
                            continue;
                        }
                        LeafItemRowItem rowItem = (LeafItemRowItem)currentRowItem;
                        if (rowItem.contentItem.getIdentifier().equals(deletedItem.getIdentifier())) {
                            int index = this.adapter.getPositionForRowItem(currentRowItem);
                            // Deletes exactly one row, starting at the position the adapter
                            // reports for the matched row item.
                            this.adapter.deleteRowsAtIndex(index, 1, 0);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the inherited filter unchanged; the recents and logout actions are registered
     * separately in onCreate.
     */
    @Override
    public IntentFilter getBroadcastIntentFilter() {
        IntentFilter filter = super.getBroadcastIntentFilter();

        return filter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("API","recentlistsFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("API","recentlistsFragment onDetach");
    }


    public static RecentsListFragment newInstance() {
        RecentsListFragment fragment = new RecentsListFragment();

        return fragment;
    }

    /**
     * Public no-argument constructor, which Android needs in order to re-create the fragment.
     */
    public RecentsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the adapter only when none exists, so an existing one and its rows are reused.
        if (this.adapter == null) {
            Log.d("API","ONCREATE adapter null");
            this.adapter = new QxRecyclerViewAdapter();
            this.adapter.setHasStableIds(false);
            this.adapter.setOnClickListener(this);
        }

        IntentFilter filter= new IntentFilter();
        filter.addAction("DBUser.RECENTS_CHANGED");
        filter.addAction("DataManager.KEY_DID_LOGOUT");

        // Registered here rather than when the view is created, so broadcasts also arrive while
        // there is no view; rebuildCalculatorList's getView check covers that case.
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.recentsChangedBroadcastReceiver, filter);

        // Registers as the recents listener; onDestroy sets it back to null.
        RowItemBuilder.getInstance().setRecentCalcRowItemsChangedListener(this);

    }

    /**
     * Binds the existing adapter to the new RecyclerView with a vertical LinearLayoutManager and
     * keeps the empty view, whose label shows the recents-empty text. listView and emptyView must
     * be set here before showEmptyView or a scroll can run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recents_list, container, false);

        this.listView = view.findViewById(R.id.recycler_view);
        listView.setAdapter(this.adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLayoutManager);

        this.emptyView = view.findViewById(R.id.empty_view);
        final TextView noItemsLabel = view.findViewById(R.id.label_ok);
        noItemsLabel.setText(R.string.recent_list_empty);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHandler.getInstance().trackPageView(getActivity(), "Recents_Page");

        this.inFront = true;
        Log.d("API","recentlistsFragment onresume");

        // If the adapter was already filled, only recomputes the empty-view state from
        // RowItemBuilder's current recents, without rebuilding the rows. Otherwise builds the list
        // now, unless the inherited refresh listener reports a refresh in progress, in which case
        // nothing is built here.
        if (this.adapter.getHasBeenInitialized()) {
            List<QxRecyclerViewRowItem> rowItems = RowItemBuilder.getInstance().getRecentRowItems();
            if ((rowItems != null) && (!rowItems.isEmpty())) {
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        } else {
            if ((!this.contentRefreshListener.isRefreshing())) {
                rebuildContentItemList(RowItemBuilder.getInstance().getRecentRowItems());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("API","recentlistsFragment onPause");
        this.inFront = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("API","recentlistsFragment onSTop");

        // Performs the rebuild deferred by a row tap. The flag is cleared first, so recentsChanged
        // rebuilds normally again.
        if (this.rebuildCalcListOnDisappear) {
            this.rebuildCalcListOnDisappear = false;
            this.rebuildCalculatorList();
        }
    }

    /**
     * Undoes both registrations made in onCreate: the local broadcast receiver and the
     * RowItemBuilder listener.
     */
    @Override
    public void onDestroy() {
        Log.d("API","recentlistsFragment onDestroy");
        super.onDestroy();

        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.recentsChangedBroadcastReceiver);

        RowItemBuilder.getInstance().setRecentCalcRowItemsChangedListener(null);
    }


    /**
     * Uses the given rows, or RowItemBuilder's recents when null is passed. With rows, the
     * featured-content row is inserted at index 0 of that same list, but only when RowItemBuilder
     * assigns the featured ad to RECENTS; all rows then go into one section under an invisible
     * header. Example: three recents with the ad on RECENTS give a four-row section, featured
     * first. With no rows, the empty view is shown instead.
     */
    private void rebuildContentItemList(List<QxRecyclerViewRowItem> newRowItems) {
        Log.d("API","RecentsListFrag rebuildContentItemList");
        if (newRowItems == null) {
            newRowItems = RowItemBuilder.getInstance().getRecentRowItems();
        }

        this.adapter.reset();

        if ((newRowItems != null) && (!newRowItems.isEmpty())) {
            showEmptyView(false);

            CalcListType calcListSection = RowItemBuilder.getInstance().getCalcListTypeForFeaturedContentAd();
            if (calcListSection.equals(CalcListType.RECENTS)) {
                FeaturedContentRowItem featuredContentRowItem = RowItemBuilder.getInstance().getFeaturedContentRowItem();
                if (featuredContentRowItem != null) {
                    newRowItems.add(0, featuredContentRowItem);
                }
            }

            this.adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), newRowItems);
        } else {
            showEmptyView(true);
        }
        // Notified in both branches, so a cleared adapter is also redrawn as empty.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Exactly one of the empty view and the list is visible after this call.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Tab_Recents";
    }

    /**
     * Featured rows carry their item in dbContentItem; every other row is treated as a
     * LeafItemRowItem. The flag is set before the launch, so recents changes caused by the launch
     * are deferred.
     */
    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int section) {

        Log.d("API","rowItemclicked");
        DBContentItem clickedContentItem = null;
        if (rowItem instanceof FeaturedContentRowItem) {
            FeaturedContentRowItem featuredContentRowItem = (FeaturedContentRowItem)rowItem;
            clickedContentItem = featuredContentRowItem.dbContentItem;
        } else {
            LeafItemRowItem contentItemRowItem = (LeafItemRowItem)rowItem;
            clickedContentItem = contentItemRowItem.contentItem;
        }

        this.rebuildCalcListOnDisappear = true; //when recents change (due to a new recent being added) don't refresh the list now; it is rebuilt in onStop instead.
        Intent extras = new Intent();
        // Passes the localized recents string as the section the item was launched from.
        extras.putExtra("CalculatorActivity.KEY_EXTRA_CALC_FROM_SECTION", this.getString(R.string.recents));
        ContentItemLaunchManager.getInstance().launchContentItem(clickedContentItem, this.getActivity(), extras);
    }


    /**
     * Recents changes go through recentsChanged and so respect the deferred-rebuild flag. Logout
     * clears the adapter and redraws it but leaves the empty-view visibility unchanged.
     */
    private BroadcastReceiver recentsChangedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("BROADCAST","receive " + intent.getAction());
            if (intent.getAction().equals("DBUser.RECENTS_CHANGED")) {
                recentsChanged();
            } else if (intent.getAction().equals("DataManager.KEY_DID_LOGOUT")) {
                if (adapter != null) {
                    adapter.reset();
                    adapter.notifyDataSetChanged();

                }
            }
        }
    };
}
