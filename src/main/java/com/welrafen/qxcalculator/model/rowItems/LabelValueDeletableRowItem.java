/*
 * Shows a label, with an optional value line under it, in the content-item layout. The row keeps
 * its payload in the inherited tag so a click listener can tell rows apart. The value is the only
 * field that can change: a screen may replace it, and the next bind shows the new text.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

/** A label with its value under it; the payload (also the row's tag) tells the screen which row was tapped. */
public class LabelValueDeletableRowItem extends QxRecyclerViewRowItem {
    public final String label;
    public String value;
    public final boolean isDeletable;
    public final String payload;

    public LabelValueDeletableRowItem(String label, String value, boolean isDeletable, String payload) {
        this.label = label;
        this.value = value;
        this.isDeletable = isDeletable;
        this.payload = payload;
        // The tag always equals the payload, including when the payload is null.
        this.tag = payload;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_content_item;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return LabelValueViewHolder.class;
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        LabelValueViewHolder holder = (LabelValueViewHolder) viewHolder;
        holder.titleTextView.setText(label);
        // Both null and "" count as no value. The value view is then GONE and the row shrinks to
        // the label alone; LabelRowItem always passes a null value, so its rows always look like
        // this.
        boolean hasValue = value != null && !value.isEmpty();
        // Holders are recycled, so the text is set on every bind, even to "". Otherwise a reused
        // holder would keep the value of the row it showed before.
        holder.valueTextView.setText(hasValue ? value : "");
        holder.valueTextView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    public static class LabelValueViewHolder extends QxRecyclerRowItemViewHolder {
        public final TextView titleTextView;
        public final TextView valueTextView;

        public LabelValueViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            // The value goes into the layout's description view, the same view that
            // LeafItemRowItem uses for descriptions.
            valueTextView = itemView.findViewById(R.id.description_text_view);
        }
    }
}
