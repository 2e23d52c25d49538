/*
 * Row item with a titled switch that remembers its own checked state and forwards user toggles to
 * an optional listener. onBindData pushes the title and stored state into the holder's switch and
 * registers this item as the switch's listener. onCheckedChanged updates the stored state before
 * passing the event on.
 */
package com.obtador.calculate.model.rowItems;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class SwitchRowItem extends QxRecyclerViewRowItem implements CompoundButton.OnCheckedChangeListener
{
    public String title;
    /**
     * The source of truth for the switch; the view is reset from it on each bind.
     */
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchRowItem(String title, boolean checked, CompoundButton.OnCheckedChangeListener listener)
    {
        this.title = title;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass()
    {
        return SwitchRowItemViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        SwitchRowItemViewHolder viewHolder = (SwitchRowItemViewHolder)holder;

        viewHolder.mSwitch.setText(title);
        // Detaching the listener before setChecked keeps the programmatic change from firing as a
        // toggle. It also stops a listener left by another row on this recycled switch from
        // firing.
        viewHolder.mSwitch.setOnCheckedChangeListener(null);
        viewHolder.mSwitch.setChecked(checked);
        viewHolder.mSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Stored first so a later bind shows the new state even when no listener was given.
        checked = b;

        if (listener != null)
            listener.onCheckedChanged(compoundButton, b);

    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_switch_calc;
    }

    public static final class SwitchRowItemViewHolder extends QxRecyclerRowItemViewHolder
    {
        Switch mSwitch;

        public SwitchRowItemViewHolder(View itemView)
        {
            super(itemView);

            mSwitch = (Switch)itemView.findViewById(R.id.switch_view);
        }
    }

}
