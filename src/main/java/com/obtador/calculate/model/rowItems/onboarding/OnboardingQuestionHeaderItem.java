/*
 * Describes a section header for an onboarding question, showing a title and an optional subtitle.
 * Unlike the row items, it extends the header-item base and binds with a header position. The
 * one-argument constructor delegates to the two-argument one with a null subtitle, so that header
 * shows only its title.
 */
package com.obtador.calculate.model.rowItems.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewHeaderItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

public class OnboardingQuestionHeaderItem extends QxRecyclerViewHeaderItem {

    public String title;
    public String subTitle;

    public OnboardingQuestionHeaderItem(String title) {
        this(title, null);
    }

    public OnboardingQuestionHeaderItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return OnboardingQuestionViewHolder.class;
    }

    @Override
    public int getResourceId() {
        return R.layout.header_item_onboarding_question;
    }

    static public final class OnboardingQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView subTitleTextView;
        public OnboardingQuestionViewHolder(View itemView) {
            super(itemView);
            // The layout from getResourceId must define both text_view and sub_title_text_view, or
            // the matching field is null and binding throws.
            textView = itemView.findViewById(R.id.text_view);
            subTitleTextView = itemView.findViewById(R.id.sub_title_text_view);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int headerPosition, QxIndexPath indexPath, QxRecyclerViewRowItem.RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        OnboardingQuestionViewHolder viewHolder = (OnboardingQuestionViewHolder) holder;
        viewHolder.textView.setText(title);

        String subTitle = this.subTitle;
        // Null and empty subtitles are both hidden, so "" yields GONE while " " stays visible as a
        // blank line. The title is always set, with no such check.
        if (subTitle != null && !subTitle.isEmpty()) {
            viewHolder.subTitleTextView.setVisibility(View.VISIBLE);
            viewHolder.subTitleTextView.setText(this.subTitle);
        } else {
            viewHolder.subTitleTextView.setVisibility(View.GONE);
        }
    }
}
