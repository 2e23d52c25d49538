/*
 * Describes an onboarding row that shows a question title with an optional subtitle beneath it.
 * During onBindData each of the two texts is shown or hidden on its own, depending only on whether
 * its field is null.
 */
package com.obtador.calculate.model.rowItems.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class OnboardingQuestionRowItem extends QxRecyclerViewRowItem {
    private String title;
    private String subTitle;

    /**
     * Leaves subTitle null, so the subtitle view is hidden when bound.
     */
    public OnboardingQuestionRowItem(String title) {
        this.title = title;
    }

    public OnboardingQuestionRowItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return OnboardingTitleViewHolder.class;
    }

    /**
     * Shares its simple name with the holder nested in OnboardingTitleRowItem, but the two are
     * distinct nested types that look up different view ids.
     */
    static public final class OnboardingTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView subTitleTextView;

        public OnboardingTitleViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.question);
            subTitleTextView = itemView.findViewById(R.id.sub_title);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        OnboardingTitleViewHolder viewHolder = (OnboardingTitleViewHolder) holder;

        // Only null hides a view here. An empty string keeps it visible with no text, unlike the
        // header item, which also hides empty subtitles. Visibility is reset in every branch since
        // recycled holders keep prior state.
        if (title != null) {
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setText(title);
        }
        else
            viewHolder.titleTextView.setVisibility(View.GONE);

        if (subTitle != null) {
            viewHolder.subTitleTextView.setVisibility(View.VISIBLE);
            viewHolder.subTitleTextView.setText(subTitle);
        }
        else
            viewHolder.subTitleTextView.setVisibility(View.GONE);
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_onboarding_question;
    }
}
