/*
 * Builds a list row for a recommended calculator from a content item. The constructor parses the
 * title and the optional description from HTML once. It also records one "A > B > C" path string
 * for each leaf category reached from the item's categories. Binding copies the parsed text into a
 * view holder, whose views are looked up once from the row layout, and hides the description view
 * when the item has no description.
 */
package com.welrafen.qxcalculator.model.rowItems;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.model.db.DBCategory;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendedCalculatorRowItem extends QxRecyclerViewRowItem {
    private Spanned titleSpanned;
    private Spanned descriptionSpanned;
    public DBContentItem contentItem;
    /**
     * Holds one entry per leaf category path and is filled only by the constructor.
     */
    private List<String> findInPaths = new ArrayList<>();

    private Context context;

    public RecommendedCalculatorRowItem(DBContentItem contentItem, Context context) {
        this.contentItem = contentItem;

        // With null categories the path list stays empty.
        if (contentItem.getCategories() != null) {
            for (DBCategory category : contentItem.getCategories()) {
                buildPathForCategory(category, new StringBuilder(), findInPaths);
            }
        }
        // Only a null overrideName falls back to the plain name; an empty override is still used.
        String title = contentItem.overrideName != null ? contentItem.overrideName : contentItem.getName();
        titleSpanned = Html.fromHtml(title);
        // A null or empty description leaves descriptionSpanned null, which onBindData uses to
        // hide the description view.
        if (contentItem.getDescription() != null && !contentItem.getDescription().isEmpty()) {
            descriptionSpanned = Html.fromHtml(contentItem.getDescription());
        }
        this.context = context;
    }

    /**
     * Depth-first walk. For example, "Cardio" with leaf subcategories "Risk" and "Scores" adds
     * "Cardio > Risk" and "Cardio > Scores", while a category without subcategories adds just its
     * own title.
     */
    private void buildPathForCategory(DBCategory category, StringBuilder pathText, List<String> paths) {
        // The separator goes only between names, never before the first one.
        if (pathText.length() > 0) {
            pathText.append(" > ");
        }
        String title = category.overrideName != null ? category.overrideName : category.getName();
        pathText.append(title);
        if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
            for (DBCategory subCategory : category.getSubCategories()) {
                // Each branch gets its own copy of the prefix so that sibling names don't
                // accumulate into one path.
                buildPathForCategory(subCategory, new StringBuilder(pathText), paths);
            }
        } else {
            paths.add(pathText.toString());
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_recommended_calculator;
    }

    @Override
    public Class<? extends QxRecyclerRowItemViewHolder> getViewHolderClass() {
        return RecommendedCalculatorRowItemViewHolder.class;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        RecommendedCalculatorRowItemViewHolder viewHolder = (RecommendedCalculatorRowItemViewHolder) holder;

        viewHolder.titleTextView.setText(titleSpanned);
        // Both branches set visibility because a recycled holder may still carry the other row's
        // state.
        if (descriptionSpanned != null) {
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            viewHolder.descriptionTextView.setText(descriptionSpanned);
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }
    }


    public static final class RecommendedCalculatorRowItemViewHolder extends QxRecyclerRowItemViewHolder {

        TextView titleTextView;
        TextView descriptionTextView;
        View containerView;

        public RecommendedCalculatorRowItemViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.container_view);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            descriptionTextView = itemView.findViewById(R.id.description_text_view);
        }
    }

}
