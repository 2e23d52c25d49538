package com.welrafen.qxcalculator.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

/**
 * A fragment showing its rows in the recycler view (id recycler_view) of its layout. The rows are
 * built by rebuildRowItems, on resume when shouldAutoBuildRowItems allows it; tapping the error
 * view (id error_view) calls errorViewTapped.
 */
public abstract class QxRecyclerViewFragment extends DataObserverFragment implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener {

    protected QxRecyclerViewAdapter adapter;

    protected abstract void rebuildRowItems();

    /** The list screen's layout: a recycler_view, and optionally an error_view and a saving_overlay. */
    protected int getLayoutResourceId() {
        return R.layout.fragment_qx_recycler_view;
    }

    protected boolean shouldAutoBuildRowItems() {
        return true;
    }

    protected void errorViewTapped() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            adapter = new QxRecyclerViewAdapter();
            adapter.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResourceId(), container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        View errorView = root.findViewById(R.id.error_view);
        if (errorView != null) {
            errorView.setOnClickListener(v -> errorViewTapped());
        }
        View savingOverlay = root.findViewById(R.id.saving_overlay);
        if (savingOverlay != null) {
            setSavingOverlayView(savingOverlay);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAutoBuildRowItems()) {
            rebuildRowItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position) {
    }
}
