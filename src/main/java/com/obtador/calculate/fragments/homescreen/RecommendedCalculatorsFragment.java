/*
 * Shows calculators recommended for the user's specialty as a vertical RecyclerView list under a
 * header naming that specialty, or an empty-state message that also names it. Rows come from the
 * RowItemBuilder singleton, which this fragment registers with as the recommended-list listener
 * between onCreate and onDestroy. The shouldGetRecommendedCalcualtors flag comes from Util, read
 * in onCreate and after a successful refresh. It decides whether a section is built at all and is
 * copied into RowItemBuilder on each resume. Tapping a row schedules one rebuild for onStop.
 */
package com.obtador.calculate.fragments.homescreen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtador.calculate.utils.Util;
import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.fragments.common.RefreshingFragment;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.rowItems.FeaturedContentRowItem;
import com.welrafen.qxcalculator.model.rowItems.RecommendedCalculatorRowItem;
import com.welrafen.qxcalculator.model.rowItems.headers.DefaultHeaderRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerView;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.util.AnalyticsHandler;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.util.List;

public class RecommendedCalculatorsFragment extends RefreshingFragment implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener, RowItemBuilder.OnRowItemsChangedListener {

    private QxRecyclerViewAdapter adapter;
    private View emptyView;
    private QxRecyclerView listView;
    /**
     * Set by a row tap; onStop clears it and rebuilds once.
     */
    private boolean rebuildCalcListOnDisappear;
    private boolean inFront;
    /**
     * Read from Util.INSTANCE.getShouldShowRecommendedTab. While it is false, no section is added
     * and the empty message is shown.
     */
    private boolean shouldGetRecommendedCalcualtors;
    /**
     * Last row list fetched from RowItemBuilder, refreshed in onResume and after a successful
     * refresh.
     */
    private List<QxRecyclerViewRowItem> recommendedItems;
    /**
     * Label inside emptyView; its text is rewritten with the specialty name each time the empty
     * view is shown.
     */
    private TextView emptyTextView;

    @Override
    public QxRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * On success, re-reads the gate and the rows before clearing the adapter and, when a view
     * exists, scrolling to the top and rebuilding. The rebuild is passed null, so it fetches rows
     * from RowItemBuilder again rather than using recommendedItems. On failure, rebuilds only if
     * the adapter was never filled.
     */
    @Override
    public void appRefreshComplete(boolean refreshSuccessful) {
        if (refreshSuccessful) {
            //check if preconditions have changed which would cause the recommended calcs to be different
            this.shouldGetRecommendedCalcualtors = Util.INSTANCE.getShouldShowRecommendedTab();
            this.recommendedItems = RowItemBuilder.getInstance().getRecommendedRowItems();

            if (this.adapter != null) {
                this.adapter.reset();
            }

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

    @Override
    public void rebuildCalculatorList() {
        // The reset runs even without a view; the rebuild needs the views from onCreateView.
        if (this.adapter != null) {
            this.adapter.reset();
        }
        if (this.getView() != null) {
            this.rebuildContentItemList(null);
        }
    }

    @Override
    public IntentFilter getBroadcastIntentFilter() {
        IntentFilter filter = super.getBroadcastIntentFilter();

        return filter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("API","recommendedCalculatorsFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("API","recommendedCalculatorsFragment onDetach");
    }


    public static RecommendedCalculatorsFragment newInstance() {
        RecommendedCalculatorsFragment fragment = new RecommendedCalculatorsFragment();

        return fragment;
    }

    public RecommendedCalculatorsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.adapter == null) {
            Log.d("API","ONCREATE adapter null");
            this.adapter = new QxRecyclerViewAdapter();
            this.adapter.setHasStableIds(false);
            this.adapter.setOnClickListener(this);
        }

        // Reads the gate once per creation; afterwards only a successful refresh reads it again.
        this.shouldGetRecommendedCalcualtors = Util.INSTANCE.getShouldShowRecommendedTab();

        RowItemBuilder.getInstance().setRecommendedCalcRowItemsChangedListener(this);
    }

    /**
     * The layout comes from the imported R, while the view ids are looked up through
     * com.obtador.calculate.R.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommended_calculators, container, false);

        this.listView = view.findViewById(com.obtador.calculate.R.id.recycler_view);
        listView.setAdapter(this.adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLayoutManager);

        this.emptyView = view.findViewById(com.obtador.calculate.R.id.empty_view);
        this.emptyTextView = view.findViewById(com.obtador.calculate.R.id.label_ok);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHandler.getInstance().trackPageView(getActivity(), "Home_Page");

        this.inFront = true;
        Log.d("API","recommendedCalculatorsFragment onresume");

        // Publishes this tab's gate to RowItemBuilder each time the fragment resumes.
        RowItemBuilder.getInstance().isRecommendedTabShown = this.shouldGetRecommendedCalcualtors;

        // Already filled: only the empty-view state is recomputed from fresh rows. Not filled:
        // rows are built when no refresh is running and the gate is on; otherwise the empty
        // message is shown. Example: gate false gives the empty view with the specialty text and
        // no rows.
        if (this.adapter.getHasBeenInitialized()) {
            this.recommendedItems = RowItemBuilder.getInstance().getRecommendedRowItems();
            if ((this.recommendedItems != null) && (!this.recommendedItems.isEmpty())) {
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        } else {
            if ((!this.contentRefreshListener.isRefreshing()) && (this.shouldGetRecommendedCalcualtors))  {
                this.recommendedItems = RowItemBuilder.getInstance().getRecommendedRowItems();
                rebuildContentItemList(this.recommendedItems);
            } else {
                showEmptyView(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("API","recommendedCalculatorsFragment onPause");
        this.inFront = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("API","recommendedCalculatorsFragment onSTop");

        if (this.rebuildCalcListOnDisappear) {
            this.rebuildCalcListOnDisappear = false;
            this.rebuildCalculatorList();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("API","recommendedCalculatorsFragment onDestroy");
        super.onDestroy();

         // Only the RowItemBuilder listener is cleared; this fragment registers no broadcast
         // receiver.
         RowItemBuilder.getInstance().setRecommendedCalcRowItemsChangedListener(null);
    }


    /**
     * Uses the given rows, or RowItemBuilder's recommended rows when null is passed. The empty
     * view is first set by whether rows exist. The header section is added only when rows exist,
     * the specialty name is non-empty and the gate is on. Failing any of these shows the empty
     * view even with rows. Example: five rows but no specialty leave the adapter reset and the
     * empty message shown.
     */
    private void rebuildContentItemList(List<QxRecyclerViewRowItem> newRowItems) {
        Log.d("API","recommendedCalculatorsFragment rebuildContentItemList");
        if (newRowItems == null) {
            newRowItems = RowItemBuilder.getInstance().getRecommendedRowItems();
        }

        this.adapter.reset();

        if ((newRowItems != null) && (!newRowItems.isEmpty())) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }

        if ((newRowItems != null) && (!newRowItems.isEmpty()) && (!this.getUserSpecialtyName().isEmpty()) && (this.shouldGetRecommendedCalcualtors)) {

            // The heading takes the specialty name as a format argument; a subtitle string goes
            // into the same header item.
            String recommendedHeaderText = this.getString(com.obtador.calculate.R.string.recommended_calculators_heading, this.getUserSpecialtyName());

            DefaultHeaderRowItem headerRowItem = new DefaultHeaderRowItem(recommendedHeaderText, this.getString(com.obtador.calculate.R.string.title_essential_tool_used_by_clinicians), true,true, true);
            this.adapter.addSectionWithHeaderItem(headerRowItem, newRowItems, 1);
        } else {
            showEmptyView(true);
        }
        // Notified in every case, so a reset adapter is redrawn as empty too.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Showing the empty view also rewrites its message with the current specialty name, which is
     * an empty string when the user has no specialty.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.emptyTextView.setText(this.getString(R.string.recommended_calculators_list_empty, this.getUserSpecialtyName()));
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Featured rows carry their item in dbContentItem; every other row is treated as a
     * RecommendedCalculatorRowItem. The calculators string is passed as the section the item was
     * launched from.
     */
    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int section) {

        Log.d("API","rowItemclicked");
        DBContentItem clickedContentItem = null;
        if (rowItem instanceof FeaturedContentRowItem) {
            FeaturedContentRowItem featuredContentRowItem = (FeaturedContentRowItem)rowItem;
            clickedContentItem = featuredContentRowItem.dbContentItem;
        } else {
            RecommendedCalculatorRowItem contentItemRowItem = (RecommendedCalculatorRowItem)rowItem;
            clickedContentItem = contentItemRowItem.contentItem;
        }

        this.rebuildCalcListOnDisappear = true;
        Intent extras = new Intent();
        extras.putExtra("CalculatorActivity.KEY_EXTRA_CALC_FROM_SECTION", this.getString(R.string.calculators));
        ContentItemLaunchManager.getInstance().launchContentItem(clickedContentItem, this.getActivity(), extras);
    }

    /**
     * Returns the name of the user's specialty, or "" when there is none; rebuildContentItemList
     * treats "" as a reason to show the empty view.
     */
    private String getUserSpecialtyName() {
        DBUser dbuser = UserManager.getInstance().getDbUser();
        return dbuser.getSpecialty() == null ? "" : dbuser.getSpecialty().getName();
    }
}
