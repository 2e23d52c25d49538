/*
 * A fixed row asking for an account, drawn with the content-item layout and
 * LabelValueDeletableRowItem's view holder. The title and description always come from string
 * resources. The only input is a tag, which tells this row apart from others.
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

/** Invites a user without an account to create one; told apart by its tag. */
public class CreateQxMDAccountRowItem extends QxRecyclerViewRowItem {

    public CreateQxMDAccountRowItem(String tag) {
        // tag is set on the base row field so that whatever handles the list can recognise this
        // row.
        this.tag = tag;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_content_item;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        // Reuses the label-value holder, so the content-item layout must contain that holder's
        // title and value views.
        return LabelValueDeletableRowItem.LabelValueViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        LabelValueDeletableRowItem.LabelValueViewHolder holder = (LabelValueDeletableRowItem.LabelValueViewHolder) viewHolder;
        TextView title = holder.titleTextView;
        title.setText(R.string.create_account_button);
        holder.valueTextView.setText(R.string.create_account_app_description);
        // Made visible on every bind because RecyclerView reuses holders, and an earlier row may
        // have left the value view hidden.
        holder.valueTextView.setVisibility(View.VISIBLE);
    }
}
