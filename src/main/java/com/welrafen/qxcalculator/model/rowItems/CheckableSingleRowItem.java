/*
 * Row item that shows a title beside a radio button and can carry an optional payload object.
 * getResourceId and getViewHolderClass name the layout and the holder type for the row. onBindData
 * then fills that holder from the title and the inherited selection flag, and hides the separator
 * on the last row of a group.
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

public class CheckableSingleRowItem extends QxRecyclerViewRowItem {

    public String title;
    /**
     * Opaque value carried along with the title; it stays null when the one-argument constructor
     * is used.
     */
    public Object payload;

    public CheckableSingleRowItem(String title) {
        this.title = title;
    }

    public CheckableSingleRowItem(String title, Object payload) {
        this.title = title;
        this.payload = payload;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_checkable_single;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return CheckableSingleViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath IndexPath,
            com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition position,
            QxRecyclerViewAdapter adapter) {
        // The cast assumes the holder was created from getViewHolderClass; any other holder type
        // throws ClassCastException.
        CheckableSingleViewHolder viewHolder1 = (CheckableSingleViewHolder)viewHolder;
        viewHolder1.titleTextView.setText(title);
        // The checked state is reset from the inherited isSelected flag on every bind, so a
        // recycled holder never keeps the previous row's check.
        viewHolder1.radioButton.setChecked(isSelected);

        // the last row of a group shows no separator below it
        switch (position) {
            case SINGLE:
                viewHolder1.separatorView.setVisibility(View.INVISIBLE);
                break;
            case BOTTOM:
                viewHolder1.separatorView.setVisibility(View.INVISIBLE);
                break;
            default:
                // Any position other than SINGLE or BOTTOM shows the separator, and setting it
                // here clears an INVISIBLE state left on a recycled holder.
                viewHolder1.separatorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static final class CheckableSingleViewHolder extends QxRecyclerRowItemViewHolder {
        public CheckableSingleViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.textview);
            radioButton = itemView.findViewById(R.id.radio_button);
            separatorView = itemView.findViewById(R.id.separator_view);
        }

        TextView titleTextView;
        RadioButton radioButton;
        View separatorView;
    }

    /**
     * Both this static method and getResourceForRadioButton return the radio button's view id, so
     * callers can find it with or without an instance.
     */
    public static int getRadioButtonResourceId() {
        return R.id.radio_button;
    }

    public int getResourceForRadioButton(){
        return R.id.radio_button;
    }

    @Override
    public String getTitle()
    {
        return title;
    }
}
