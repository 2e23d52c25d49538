/*
 * Header row that keeps DefaultHeaderItem's title and binding but inflates its own layout. It also
 * decides separator visibility from the row's adapter position.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class DefaultNoTopPaddingHeaderItem extends DefaultHeaderItem {
    public DefaultNoTopPaddingHeaderItem(String title) {
        super(title);
        this.title = title;
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_default_not_top_padding;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath IndexPath,
            com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition position,
            QxRecyclerViewAdapter adapter) {
        // The parent's binding runs first, so the separator visibility set below is the one the
        // row ends up with.
        super.onBindData(viewHolder, row, IndexPath, position, adapter);

        DefaultHeaderViewHolder defaultHeaderViewHolder = (DefaultHeaderViewHolder) viewHolder;
        // the header on the first row shows no separator, all later headers do
        if (row == 0) {
            // GONE, unlike INVISIBLE, takes the separator out of the layout, so it uses no space.
            defaultHeaderViewHolder.separatorView.setVisibility(View.GONE);
        } else {
            defaultHeaderViewHolder.separatorView.setVisibility(View.VISIBLE);
        }
    }
}
