/*
 * Row item that shows a user's first and last name as one string. The constructor builds that
 * string once, and onBindData only copies it into the holder's TextView.
 */
package com.obtador.calculate.model.rowItems;

import android.view.View;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class UserDetailsRowItem extends QxRecyclerViewRowItem
{
    public String firstName;
    public String lastName;
    /**
     * Derived only in the constructor, so later changes to the public firstName or lastName fields
     * do not change the shown name.
     */
    private String fullName;

    public UserDetailsRowItem(String firstName, String lastName)
    {
        this.firstName = firstName;
        this.lastName = lastName;

        // Null parts are skipped, and a space is added only between two parts: ("Ann", null) shows
        // "Ann", while (null, null) shows an empty line.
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
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass()
    {
        return UserDetailViewHolder.class;
    }

    @Override
    public void onBindData(QxRecyclerRowItemViewHolder holder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        UserDetailViewHolder viewHolder = (UserDetailViewHolder)holder;

        viewHolder.nameTextView.setText(fullName);
    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_user_details;
    }

    /**
     * Separate from the holder of the same name in NameAndDescriptionRowItem; this one looks up
     * only the name view.
     */
    public static final class UserDetailViewHolder extends QxRecyclerRowItemViewHolder
    {
        TextView  nameTextView;

        public UserDetailViewHolder(View itemView)
        {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.name_text_view);
        }
    }
}
