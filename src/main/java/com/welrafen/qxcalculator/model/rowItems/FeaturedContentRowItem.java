/*
 * Shows one database content item as a featured row. The adapter inflates the featured layout and
 * builds FeaturedContentViewHolder through its View constructor, which looks up the two text
 * views. onBindData then copies the item's name into the title view and its description into the
 * body view.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

/** The featured content item shown at the top of a list, with its title and text. */
public class FeaturedContentRowItem extends ContentItemRowItem {
    public final DBContentItem dbContentItem;

    public FeaturedContentRowItem(DBContentItem dbContentItem) {
        this.dbContentItem = dbContentItem;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_featured_content_ad;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return FeaturedContentViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        // The cast holds because getViewHolderClass names this holder, and the adapter builds
        // holders for this layout from the holder class of the first row that uses the layout.
        FeaturedContentViewHolder holder = (FeaturedContentViewHolder) viewHolder;
        holder.titleTextView.setText(dbContentItem.getName());
        holder.bodyTextView.setText(dbContentItem.getDescription());
    }

    @Override
    public String getId() {
        // The item's identifier becomes the row's id. The base row hashes that id into the
        // adapter's item id, so two rows for the same item share an id.
        return dbContentItem.getIdentifier();
    }

    public static class FeaturedContentViewHolder extends QxRecyclerRowItemViewHolder {
        TextView titleTextView;
        TextView bodyTextView;

        public FeaturedContentViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            // The description view is reused as the body; both views must exist in the featured
            // layout, or setText in onBindData fails on a null view.
            bodyTextView = itemView.findViewById(R.id.description_text_view);
        }
    }
}
