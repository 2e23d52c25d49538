package com.welrafen.qxcalculator.qxrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a QxRecyclerViewAdapter. Its layout resource id is the adapter's view type, and the
 * adapter builds the row's holder from getViewHolderClass through its (View) constructor.
 */
public class QxRecyclerViewRowItem {

    /** Where the row stands in its section: the first, one in between, the last, or the only one. */
    public enum RowPosition {
        TOP, MIDDLE, BOTTOM, SINGLE
    }

    public boolean isSelected;
    public Object tag;

    public int getResourceId() {
        return 0;
    }

    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return QxRecyclerRowItemViewHolder.class;
    }

    /**
     * Binds the row. Rows written against the QxRecyclerRowItemViewHolder overload get their call
     * through here.
     */
    public void onBindData(RecyclerView.ViewHolder viewHolder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        if (viewHolder instanceof QxRecyclerRowItemViewHolder) {
            onBindData((QxRecyclerRowItemViewHolder) viewHolder, position, indexPath, rowPosition, adapter);
        }
    }

    public void onBindData(QxRecyclerRowItemViewHolder viewHolder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
    }

    public String getTitle() {
        return null;
    }

    public String getId() {
        return null;
    }

    public long getItemId() {
        String id = getId();
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
