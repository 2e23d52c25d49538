package com.welrafen.qxcalculator.fragments.common;

import android.content.Context;
import android.content.IntentFilter;

import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

/**
 * A home list that the app's content refresh updates. Its activity tells whether a refresh is
 * running; the list hears of the refresh's end and rebuilds.
 */
public abstract class RefreshingFragment extends QxMDFragment {
    public static final String KEY_REFRESH_COMPLETE = "RefreshingFragment.KEY_REFRESH_COMPLETE";

    /** The screen that runs the content refresh. */
    public interface ContentRefreshListener {
        boolean isRefreshing();
    }

    protected ContentRefreshListener contentRefreshListener = () -> false;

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

    /** The broadcasts the list hears: the end of a content refresh. */
    public IntentFilter getBroadcastIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(KEY_REFRESH_COMPLETE);
        return filter;
    }
}
