package com.welrafen.qxcalculator.fragments.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.api.ApiResultType;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

/**
 * A home list that the app's content refresh updates. Its activity tells whether a refresh is
 * running and starts one when the list is pulled down (a SwipeRefreshLayout with id refresh);
 * the list hears of the refresh's end and rebuilds.
 */
public abstract class RefreshingFragment extends QxMDFragment {
    public static final String KEY_REFRESH_COMPLETE = "RefreshingFragment.KEY_REFRESH_COMPLETE";

    /** The screen that runs the content refresh. */
    public interface ContentRefreshListener {
        boolean isRefreshing();

        default void refreshContent() {
        }
    }

    protected ContentRefreshListener contentRefreshListener = () -> false;

    private final BroadcastReceiver refreshCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SwipeRefreshLayout refreshLayout = getView() != null ? getView().findViewById(R.id.refresh) : null;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            appRefreshComplete(intent.getBooleanExtra(ApiResultType.SUCCESS, false));
        }
    };

    public abstract QxRecyclerViewAdapter getAdapter();

    public abstract void appRefreshComplete(boolean refreshSuccessful);

    public abstract void listDataChanged();

    public abstract void rebuildCalculatorList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ContentRefreshListener) {
            contentRefreshListener = (ContentRefreshListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshCompleteReceiver, getBroadcastIntentFilter());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(() -> contentRefreshListener.refreshContent());
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshCompleteReceiver);
        super.onDestroy();
    }

    /** The broadcasts the list hears: the end of a content refresh. */
    public IntentFilter getBroadcastIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(KEY_REFRESH_COMPLETE);
        return filter;
    }
}
