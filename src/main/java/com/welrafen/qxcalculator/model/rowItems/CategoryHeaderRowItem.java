/*
 * Shows a DBCategory as a section header in the recycler list, using DefaultHeaderItem's layout
 * and view holder. The category's name serves as both its title and its shown text.
 */
package com.welrafen.qxcalculator.model.rowItems;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.db.DBCategory;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

/** A category heading the calculators filed under it. */
public class CategoryHeaderRowItem extends CategoryRowItem {

    public CategoryHeaderRowItem(DBCategory category) {
        super(category);
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_default;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return DefaultHeaderItem.DefaultHeaderViewHolder.class;
    }

    @Override
    public String getTitle() {
        return category.getName();
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        // The cast holds because getViewHolderClass names this holder type for the adapter to
        // create.
        DefaultHeaderItem.DefaultHeaderViewHolder holder = (DefaultHeaderItem.DefaultHeaderViewHolder) viewHolder;
        holder.titleTextView.setText(category.getName());
        // Row 0 hides the separator so the list's first header has no line above it; every other
        // header shows it.
        holder.separatorView.setVisibility(row == 0 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
    }
}
