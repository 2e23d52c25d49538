/*
 * Builds a section header with a title and a subtitle line. The title can be plain or bold and
 * single- or multi-line, and the subtitle shows only when asked for and present. The title-only
 * constructor gives a normal title with no subtitle. The description constructor gives a bold
 * title over a visible description. The full constructor sets each flag itself.
 */
package com.welrafen.qxcalculator.model.rowItems.headers;

import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewHeaderItem;

/** A section header with a title and, optionally, a line of text under it. */
public class DefaultHeaderRowItem extends QxRecyclerViewHeaderItem {
    /**
     * This is a CharSequence, so a Spanned parsed from HTML keeps its styling when set on the
     * view.
     */
    public final CharSequence subTitle;
    public final boolean isTitleBold;
    public final boolean isSubTitleVisible;
    public final boolean isMultiLine;

    public DefaultHeaderRowItem(String title, boolean isMultiLine) {
        // Passes a null subtitle with isSubTitleVisible false, so this header never shows a second
        // line.
        this(title, null, false, false, isMultiLine);
    }

    /** A bold title with the description (HTML already parsed) under it. */
    public DefaultHeaderRowItem(String title, Spanned description, boolean isMultiLine) {
        // Both flags are true, so a non-null description always shows under a bold title.
        this(title, description, true, true, isMultiLine);
    }

    public DefaultHeaderRowItem(String title, CharSequence subTitle, boolean isTitleBold, boolean isSubTitleVisible, boolean isMultiLine) {
        super(title);
        this.subTitle = subTitle;
        this.isTitleBold = isTitleBold;
        this.isSubTitleVisible = isSubTitleVisible;
        this.isMultiLine = isMultiLine;
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_default_sub_title;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return DefaultHeaderViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int row, QxIndexPath indexPath, RowPosition position, QxRecyclerViewAdapter adapter) {
        DefaultHeaderViewHolder holder = (DefaultHeaderViewHolder) viewHolder;
        // The title comes from the base header item; a null title is shown as empty text instead
        // of being passed to setText.
        holder.titleTextView.setText(title != null ? title : "");
        holder.titleTextView.setTypeface(null, isTitleBold ? Typeface.BOLD : Typeface.NORMAL);
        // A title that is not multi-line is kept on a single line.
        holder.titleTextView.setSingleLine(!isMultiLine);
        // The subtitle needs both the flag and a non-null value. A visible flag with a null
        // subtitle still gives GONE, and in that case the text is cleared for the recycled holder.
        boolean showSubTitle = isSubTitleVisible && subTitle != null;
        holder.description.setText(showSubTitle ? subTitle : "");
        holder.description.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
    }

    public static class DefaultHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final TextView description;

        public DefaultHeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title);
            // The layout must have views with the ids title and sub_title, or onBindData fails on
            // a null view.
            description = itemView.findViewById(R.id.sub_title);
        }
    }
}
