/*
 * Turns a reference book section item into a list row. The constructor parses the title and
 * subtitle HTML once and reads the indent and padding sizes from resources. onBindData then copies
 * that state into a ReferenceBookItemViewHolder, hides text views that have no text, and hides the
 * separator when the row is TOP or SINGLE. The indent and padding widths are static, so every row
 * of this type shares the values read by the first constructor call.
 */
package com.welrafen.qxcalculator.model.rowItems.referencebook;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.contentItems.referencebook.ReferenceBookSectionItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

public class ReferenceBookTopLevelItemRowItem extends QxRecyclerViewRowItem {
    /**
     * Supplies the title, subtitle and identifier; getId returns its identifier.
     */
    public ReferenceBookSectionItem sectionItem;

    /**
     * Null when the section's title is null or empty, and onBindData then sets the title view to
     * GONE.
     */
    private Spanned titleSpanned;
    private Spanned subTitleSpanned;
    /**
     * Is 1 when forceIndent was passed, otherwise 0. onBindData multiplies it by indentWidth to
     * get the extra start padding.
     */
    private int indentOverride = 0;

    private static boolean isRtl = false;

    /**
     * Holds pixels and is shared by all instances. The value 0 means not yet read, so a dimension
     * that rounds to 0 is read again on each construction.
     */
    public static int indentWidth = 0;

    public static int defaultPaddingWidth = 0;

    public ReferenceBookTopLevelItemRowItem(ReferenceBookSectionItem sectionItem, boolean forceIndent, Context context) {
        this.sectionItem = sectionItem;

        if(sectionItem.title != null && !sectionItem.title.isEmpty()) {
            this.titleSpanned = Html.fromHtml(sectionItem.title);
        }

        if(sectionItem.subTitle != null && !sectionItem.subTitle.isEmpty()) {
            this.subTitleSpanned = Html.fromHtml(sectionItem.subTitle);
        }

        // The rounding turns a fractional dimension into whole pixels, for example 23.6 becomes
        // 24.
        if(indentWidth == 0) {
            indentWidth = Math.round(context.getResources().getDimension(R.dimen.indent_width));
        }

        if(defaultPaddingWidth == 0) {
            defaultPaddingWidth = Math.round(context.getResources().getDimension(R.dimen.listview_margin_left));
        }

        // It is reassigned on every construction, unlike the two cached widths above.
        isRtl = context.getResources().getBoolean(R.bool.is_rtl);

        this.indentOverride = (forceIndent) ? 1 : 0;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_reference_book_item_top_level_item;
    }

    @Override
    public String getId() {
        return this.sectionItem.identifier;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return ReferenceBookItemViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, int cellIndex, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        ReferenceBookItemViewHolder cellViewHolder = (ReferenceBookItemViewHolder) viewHolder;
        // A recycled holder keeps the indentLevel of its last bind, so padding is only rewritten
        // when the level changes. With defaultPaddingWidth 16, indentWidth 24 and indentOverride
        // 1, the start padding becomes 16 + 1 * 24 = 40, while top, end and bottom padding are
        // kept.
        if(cellViewHolder.indentLevel != indentOverride) {
            cellViewHolder.indentLevel = indentOverride;
            ViewCompat.setPaddingRelative(cellViewHolder.container, defaultPaddingWidth + indentOverride * indentWidth, cellViewHolder.container.getPaddingTop(), ViewCompat.getPaddingEnd(cellViewHolder.container), cellViewHolder.container.getPaddingBottom());
        }

        if(this.titleSpanned != null) {
            cellViewHolder.titleTextView.setText(this.titleSpanned);
            cellViewHolder.titleTextView.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.titleTextView.setVisibility(View.GONE);
        }

        if(this.subTitleSpanned != null) {
            cellViewHolder.subTitleTextView.setText(this.subTitleSpanned);
            cellViewHolder.subTitleTextView.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.subTitleTextView.setVisibility(View.GONE);
        }

        // The first row of a group, TOP or SINGLE, shows no separator. INVISIBLE rather than GONE
        // keeps the space the separator takes in the layout.
        if (rowPosition.equals(RowPosition.TOP) || rowPosition.equals(RowPosition.SINGLE)) {
            cellViewHolder.separatorView.setVisibility(View.INVISIBLE);
        } else {
            cellViewHolder.separatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once. indentLevel records which indent the container's padding was
     * last set for.
     */
    public static final class ReferenceBookItemViewHolder extends QxRecyclerRowItemViewHolder {
        int indentLevel = 0;
        ViewGroup container;
        View separatorView;
        TextView titleTextView;
        TextView subTitleTextView;

        public ReferenceBookItemViewHolder(View itemView) {
            super(itemView);
            this.container = (ViewGroup) itemView.findViewById(R.id.container_view);
            this.separatorView = itemView.findViewById(R.id.separator_view);
            this.titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
            this.subTitleTextView = (TextView) itemView.findViewById(R.id.sub_title_text_view);
        }
    }
}
