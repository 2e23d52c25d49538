/*
 * A section header that binds its title into header_item_default and hides its separator when it
 * is the list's first row. Its nested DefaultHeaderViewHolder is public and is reused by
 * CategoryHeaderRowItem.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewHeaderItem;

/** A section header with its title and a separator above it. */
public class DefaultHeaderItem extends QxRecyclerViewHeaderItem {

    public DefaultHeaderItem(String title) {
        super(title);
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_default;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return DefaultHeaderViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        DefaultHeaderViewHolder holder = (DefaultHeaderViewHolder) viewHolder;
        // A null title becomes empty text, so a reused holder doesn't keep an earlier header's
        // title.
        holder.titleTextView.setText(title != null ? title : "");
        // Only row 0 hides the separator, so the line stays between sections but never appears at
        // the list's top.
        holder.separatorView.setVisibility(row == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Its fields are public so other header rows, such as CategoryHeaderRowItem, can bind into the
     * same layout.
     */
    public static class DefaultHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public View separatorView;

        public DefaultHeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title);
            separatorView = itemView.findViewById(R.id.separator_view);
        }
    }
}
