/*
 * A single-choice row. The adapter builds a CheckableViewHolder from the layout named by
 * getResourceId. onBindData fills it with the title and checks the radio button from the inherited
 * isSelected flag. The separator is hidden on the last or only row of a group.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

/** A row with a title that is checked when it is the selected one. */
public class CheckableRowItem extends QxRecyclerViewRowItem {
    public String title;

    public CheckableRowItem(String title) {
        this.title = title;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_checkable_single;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return CheckableViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        CheckableViewHolder holder = (CheckableViewHolder) viewHolder;
        holder.titleTextView.setText(title);
        // The row never changes isSelected itself, so the button shows whatever selection was set
        // before this bind.
        holder.radioButton.setChecked(isSelected);
        // BOTTOM and SINGLE rows have nothing below them in their group, so their separator is
        // hidden; TOP and middle rows keep it.
        holder.separatorView.setVisibility(position == RowPosition.BOTTOM || position == RowPosition.SINGLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Looks up its three views once when the holder is made; if the layout lacks any of these ids,
     * findViewById returns null and binding throws.
     */
    public static class CheckableViewHolder extends QxRecyclerRowItemViewHolder {
        TextView titleTextView;
        RadioButton radioButton;
        View separatorView;

        public CheckableViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.textview);
            radioButton = itemView.findViewById(R.id.radio_button);
            separatorView = itemView.findViewById(R.id.separator_view);
        }
    }
}
