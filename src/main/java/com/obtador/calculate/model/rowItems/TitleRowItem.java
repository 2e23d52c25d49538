/*
 * Row item that shows a single title string. The tag is stored on the inherited tag field, and
 * onBindData writes the title into the holder's TextView each time the row is bound.
 */
package com.obtador.calculate.model.rowItems;

import android.view.View;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class TitleRowItem extends QxRecyclerViewRowItem
{
    public String title;

    public TitleRowItem(String title, String tag)
    {
        this.title = title;
        this.tag = tag;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass()
    {
        return TitleRowItemViewHolder.class;
    }

    /**
     * Takes the library's QxRecyclerRowItemViewHolder type and casts it to TitleRowItemViewHolder,
     * the class getViewHolderClass reports, so the two must stay in step.
     */
    @Override
    public void onBindData(QxRecyclerRowItemViewHolder viewHolder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        ((TitleRowItemViewHolder)viewHolder).titleTextView.setText(title);
    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_title;
    }




    public static final class TitleRowItemViewHolder extends QxRecyclerRowItemViewHolder
    {

        TextView  titleTextView;

        public TitleRowItemViewHolder(View itemView)
        {
            super(itemView);

            // Looked up once per holder, so binding only has to set text.
            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        }
    }
}
