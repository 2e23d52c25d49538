/*
 * Row item that shows a person's combined name and, optionally, a description in a recycler list.
 * The constructor and updateDetails work out the display strings ahead of time. onBindData copies
 * them into the holder that getViewHolderClass names, inflated from the layout that getResourceId
 * gives. showDescriptionField is read at bind time to decide whether the description line shows.
 */
package com.obtador.calculate.model.rowItems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class NameAndDescriptionRowItem extends QxRecyclerViewRowItem
{
    public String firstName;
    public String lastName;
    /**
     * Built by updateDetails; empty when both name parts are null.
     */
    private String fullName;

    private String description;

    /**
     * Read on each bind, so a change takes effect only when the row is bound again.
     */
    public boolean showDescriptionField;

    public NameAndDescriptionRowItem(String firstName, String lastName, String description, Context context, String tag)
    {
        updateDetails(firstName, lastName, description, context);

        this.tag = tag;
    }

    public void updateDetails(String firstName, String lastName, String description, Context context)
    {
        this.firstName = firstName;
        this.lastName = lastName;

        // Joins the non-null parts with one space only when both are present: ("Ann", null) gives
        // "Ann", (null, "Lee") gives "Lee", ("Ann", "Lee") gives "Ann Lee".
        fullName = "";
        if (firstName != null) {
            fullName += firstName;
        }
        if (lastName != null) {
            if (!fullName.isEmpty()) {
                fullName += " ";
            }
            fullName += lastName;
        }

        this.description = description;

        // A null or empty description is replaced by the localized placeholder string, so the row
        // falls back to that text instead of a blank line.
        if (description == null || description.isEmpty()) {
            this.description = context.getString(R.string.user_no_description);
        }
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass()
    {
        return UserDetailViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        UserDetailViewHolder viewHolder = (UserDetailViewHolder)holder;

        viewHolder.nameTextView.setText(fullName);

        // Visibility is set in both branches because holders are recycled and may still carry the
        // previous row's state.
        if (showDescriptionField) {
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            viewHolder.descriptionTextView.setText(description);
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_name_and_description;
    }

    public static final class UserDetailViewHolder extends QxRecyclerRowItemViewHolder
    {
        ImageView imageView;
        TextView  nameTextView;
        TextView  descriptionTextView;

        public UserDetailViewHolder(View itemView)
        {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.avatar_image_view);

            // Tints the avatar with the placeholder color; SRC_IN keeps the image's shape but
            // replaces its colors.
            imageView.setColorFilter(itemView.getContext().getResources().getColor(R.color.avatar_placeholder), PorterDuff
                    .Mode.SRC_IN);

            nameTextView = (TextView) itemView.findViewById(R.id.name_text_view);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description_text_view);
        }
    }
}
