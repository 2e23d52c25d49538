/*
 * Row item with a title, an optional subtitle and a switch whose state the item keeps. Binding
 * copies the title, subtitle and stored state into a recycled holder. User toggles arrive in
 * onCheckedChanged, which records the new state and then forwards it to the optional listener.
 */
package com.obtador.calculate.model.rowItems;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class TitleSubTitleSwitchRowItem extends QxRecyclerViewRowItem implements CompoundButton.OnCheckedChangeListener
{
    public String title;
    public String subTitle;
    /**
     * Kept here rather than read from the view, because the holder's switch may later be showing
     * another row.
     */
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public TitleSubTitleSwitchRowItem(String title, String subTitle, boolean checked, CompoundButton.OnCheckedChangeListener listener)
    {
        this.title = title;
        this.subTitle = subTitle;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass()
    {
        return TitleSubTitleSwitchRowItemViewHolder.class;
    }

    @Override
    public void onBindData(QxRecyclerRowItemViewHolder holder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        TitleSubTitleSwitchRowItemViewHolder viewHolder = (TitleSubTitleSwitchRowItemViewHolder)holder;

        viewHolder.titleTextView.setText(title);

        // A null or empty subtitle hides the field with GONE; both branches set visibility since
        // holders are reused across rows.
        if (subTitle != null && !subTitle.isEmpty()) {
            viewHolder.subTitleTextView.setVisibility(View.VISIBLE);
            viewHolder.subTitleTextView.setText(subTitle);
        } else {
            viewHolder.subTitleTextView.setVisibility(View.GONE);
        }



        // The listener is cleared around setChecked so restoring the stored state does not call
        // onCheckedChanged and notify the listener as if the user had toggled it.
        viewHolder.mSwitch.setOnCheckedChangeListener(null);
        viewHolder.mSwitch.setChecked(checked);
        viewHolder.mSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Updating the field first keeps the next bind consistent with the last toggle.
        checked = b;

        if (listener != null)
            listener.onCheckedChanged(compoundButton, b);

    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_title_sub_title_switch;
    }

    public static final class TitleSubTitleSwitchRowItemViewHolder extends QxRecyclerRowItemViewHolder
    {
        TextView titleTextView;
        TextView subTitleTextView;
        Switch mSwitch;

        public TitleSubTitleSwitchRowItemViewHolder(View itemView)
        {
            super(itemView);

            titleTextView = (TextView)itemView.findViewById(R.id.switch_title);
            subTitleTextView = (TextView)itemView.findViewById(R.id.switch_sub_title);
            mSwitch = (Switch)itemView.findViewById(R.id.switch_view);
        }
    }

}
