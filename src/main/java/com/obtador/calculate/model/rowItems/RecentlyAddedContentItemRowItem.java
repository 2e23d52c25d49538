/*
 * Row item for a content item showing its HTML-rendered title, an optional description and one
 * line per category path where the item can be found. The constructor does all parsing up front:
 * it walks each category tree into " > "-joined path strings and converts the title and
 * description from HTML. onBindData then fills the recycled holder, removing any path TextViews an
 * earlier bind added before adding fresh ones to the container.
 */
package com.obtador.calculate.model.rowItems;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.db.DBCategory;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentlyAddedContentItemRowItem extends QxRecyclerViewRowItem
{
    public DBContentItem contentItem;
    private Context context;
    private Spanned titleSpanned;
    private Spanned descriptionSpanned;
    /**
     * Each entry is one root-to-leaf category path such as "Cardiology > Scores"; empty when the
     * item has no categories.
     */
    private List<String> findInPaths = new ArrayList<>();

    public RecentlyAddedContentItemRowItem(DBContentItem contentItem, Context context)
    {
        this.contentItem = contentItem;

        if (contentItem.getCategories() != null) {
            for (DBCategory category : contentItem.getCategories()) {

                // A fresh builder per top-level category keeps paths from different roots from
                // running together.
                StringBuilder sb = new StringBuilder();

                buildPathForCategory(category, sb, findInPaths);
            }
        }

        // overrideName, when set, takes precedence over the stored name.
        titleSpanned = Html.fromHtml(contentItem.overrideName != null ? contentItem.overrideName : contentItem.getName());

        if (contentItem.getDescription() != null && !contentItem.getDescription().isEmpty()) {
            descriptionSpanned = Html.fromHtml(contentItem.getDescription());
        }

        this.context = context;

    }

    /**
     * Depth-first walk: appends this category's name to the prefix in sb and records the path only
     * at a leaf. Each child gets its own copy of sb so sibling branches don't share text. Example:
     * A with leaf children B and C yields "A > B" and "A > C".
     */
    private void buildPathForCategory(DBCategory category, StringBuilder sb, List<String> list)
    {
        if (sb.length() > 0) {
            sb.append(" > ");
        }

        sb.append(category.overrideName != null ? category.overrideName : category.getName());


        if (category.getSubCategories() == null || category.getSubCategories().isEmpty()) {
            list.add(sb.toString());
        } else {
            for (DBCategory subCategory : category.getSubCategories()) {
                StringBuilder newSb = new StringBuilder(sb);
                buildPathForCategory(subCategory, newSb, list);
            }
        }
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass()
    {
        return RecentlyAddedContentItemViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int rowIndex, QxIndexPath indexPath, com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter)
    {
        RecentlyAddedContentItemViewHolder viewHolder = (RecentlyAddedContentItemViewHolder)holder;

        viewHolder.titleTextView.setText(titleSpanned);

        if (descriptionSpanned != null) {
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            viewHolder.descriptionTextView.setText(descriptionSpanned);
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }


        // Views added by an earlier bind of this holder are removed first; otherwise paths would
        // pile up each time a recycled holder is bound again.
        if (!findInPaths.isEmpty())
        {
            if (!viewHolder.findInTextViews.isEmpty()) {
                for (View v : viewHolder.findInTextViews) {
                    ((ViewGroup)v.getParent()).removeView(v);
                }
                viewHolder.findInTextViews.clear();
            }

            // One LayoutParams object is shared by every added path TextView.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (String path : findInPaths) {
                TextView pathTextView = new TextView(context);
                pathTextView.setText(path);
                pathTextView.setLayoutParams(layoutParams);
                // Uses the context passed to the constructor, which the row item holds for its
                // whole lifetime.
                pathTextView.setTextAppearance(context, R.style.list_view_newly_added_item_path);
                ((LinearLayout)viewHolder.containerView).addView(pathTextView);

                // Tracked so the next bind can remove exactly these views.
                viewHolder.findInTextViews.add(pathTextView);
            }

        } else {
            // With no paths, views left over from a previous row bound to this holder must still
            // be removed.
            if (!viewHolder.findInTextViews.isEmpty()) {
                for (View v : viewHolder.findInTextViews) {
                    ((ViewGroup)v.getParent()).removeView(v);
                }
            }
            viewHolder.findInTextViews.clear();
        }

    }

    @Override
    public int getResourceId()
    {
        return R.layout.row_item_recently_added_content_item;
    }

    public static final class RecentlyAddedContentItemViewHolder extends RecyclerView.ViewHolder
    {
        View containerView;
        TextView  titleTextView;
        TextView  descriptionTextView;
        /**
         * Path views this holder added at bind time; starts empty and is cleared and refilled by
         * onBindData.
         */
        List<TextView> findInTextViews;

        public RecentlyAddedContentItemViewHolder(View itemView)
        {
            super(itemView);

            containerView = itemView.findViewById(R.id.container_view);
            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
            descriptionTextView = (TextView) itemView.findViewById(R.id.description_text_view);

            findInTextViews = new ArrayList<>();
        }
    }
}
