/*
 * Describes one onboarding list row that shows an optional placeholder text. The row supplies its
 * layout id and view holder class, and onBindData fills the holder's single TextView, hiding it
 * when there is no text.
 */
package com.obtador.calculate.model.rowItems.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class OnboardingAnswerPlaceholderRowItem extends QxRecyclerViewRowItem {
    private String placeHolder;

    public OnboardingAnswerPlaceholderRowItem(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return OnboardingAnswerPlaceholderViewHolder.class;
    }

    static public final class OnboardingAnswerPlaceholderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public OnboardingAnswerPlaceholderViewHolder(View itemView) {
            super(itemView);

            // The layout returned by getResourceId must contain R.id.placeholder; otherwise
            // findViewById yields null and binding throws.
            titleTextView = itemView.findViewById(R.id.placeholder);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        OnboardingAnswerPlaceholderViewHolder viewHolder = (OnboardingAnswerPlaceholderViewHolder) holder;

        // Both branches set visibility because holders are recycled, so a view hidden for a null
        // row would otherwise stay hidden. An empty string still counts as text and leaves an
        // empty, visible view.
        if (placeHolder != null) {
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setText(placeHolder);
        }
        else
            viewHolder.titleTextView.setVisibility(View.GONE);
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_onboarding_answer_placeholder;
    }
}
