/*
 * Supplies the default section header row. It inflates the default header layout with
 * QxRecyclerHeaderItemViewHolderDefault, and on bind it writes title into the holder's text view.
 * When title is null it writes an empty string instead, so a recycled holder does not keep another
 * header's text.
 */
package com.welrafen.qxcalculator.qxrecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;

public class QxRecyclerViewHeaderItem extends QxRecyclerViewRowItem {

    public String title;

    public QxRecyclerViewHeaderItem() {

    }

    public QxRecyclerViewHeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_default_qxrecyclerview;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return QxRecyclerHeaderItemViewHolderDefault.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int cellIndex, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        QxRecyclerHeaderItemViewHolderDefault cellViewHolder = (QxRecyclerHeaderItemViewHolderDefault) viewHolder;

        // findViewById returns null when the layout has no R.id.title view, and in that case
        // binding does nothing.
        if(cellViewHolder.textView != null) {
            if (this.title != null) {
                cellViewHolder.textView.setText(this.title);
            } else {
                cellViewHolder.textView.setText("");
            }
        }
    }

    public static final class QxRecyclerHeaderItemViewHolderDefault extends RecyclerView.ViewHolder {
        TextView textView;

        public QxRecyclerHeaderItemViewHolderDefault(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
