package com.welrafen.qxcalculator.qxrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for row items. The attach hook is empty, so subclasses override it only when needed.
 */
public class QxRecyclerRowItemViewHolder extends RecyclerView.ViewHolder {

    public QxRecyclerRowItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Hook for when this view holder's view is attached to the window.
     */
    public void onViewAttachedToWindow() {

    }
}
