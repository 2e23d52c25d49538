/*
 * Shows a database content item by its name, with its description under it only when the row was
 * built with showDescription and the item has a non-empty description. The item's identifier gives
 * the row's id, and its name gives the row's title.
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

/** A content item in a list: its name, and its description when the user shows descriptions. */
public class LeafItemRowItem extends ContentItemRowItem {
    public final DBContentItem contentItem;
    /**
     * This is fixed when the row is built, so a change of the setting takes new rows; rebinding
     * old rows keeps the old choice.
     */
    private final boolean showDescription;

    public LeafItemRowItem(DBContentItem contentItem, boolean showDescription) {
        this.contentItem = contentItem;
        this.showDescription = showDescription;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_content_item;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return LeafItemViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        LeafItemViewHolder holder = (LeafItemViewHolder) viewHolder;
        holder.titleTextView.setText(contentItem.getName());
        // The description shows only if all three checks pass. For example, showDescription true
        // with a description of "" gives GONE, and showDescription false hides even a non-empty
        // description.
        boolean hasDescription = showDescription && contentItem.getDescription() != null && !contentItem.getDescription().isEmpty();
        // The text is cleared when the description is hidden, so a recycled holder carries nothing
        // over from the row it showed before.
        holder.descriptionTextView.setText(hasDescription ? contentItem.getDescription() : "");
        holder.descriptionTextView.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getId() {
        // The identifier feeds getItemId in the base row; a null identifier makes the adapter fall
        // back to this row object's identity hash.
        return contentItem.getIdentifier();
    }

    @Override
    public String getTitle() {
        return contentItem.getName();
    }

    public static class LeafItemViewHolder extends QxRecyclerRowItemViewHolder {
        TextView titleTextView;
        TextView descriptionTextView;

        public LeafItemViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            descriptionTextView = itemView.findViewById(R.id.description_text_view);
        }
    }
}
