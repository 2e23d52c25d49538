/*
 * Describes an onboarding answer row whose look depends on whether it is answered. The constructor
 * loads both background drawables from the given context once, and each bind picks one of them
 * plus a text color from isAnswered, so changes to the public fields take effect on the next bind.
 */
package com.obtador.calculate.model.rowItems.onboarding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class OnboardingAnswerRowItem extends QxRecyclerViewRowItem {
    public String title;
    public boolean isAnswered;

    /**
     * Loaded in the constructor so binding only swaps references instead of resolving resources
     * each time.
     */
    private Drawable answeredBkgDrawable;
    private Drawable notAnsweredBkgDrawable;

    public OnboardingAnswerRowItem(String title, boolean isAnswered, String tag, Context context) {
        this.title = title;
        this.tag = tag;//assign obj tag
        this.isAnswered = isAnswered;

        answeredBkgDrawable = context.getResources().getDrawable(R.drawable.selector_bkg_onboarding_answer);
        notAnsweredBkgDrawable = context.getResources().getDrawable(R.drawable.selector_bkg_onboarding_answer_placeholder);
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return OnboardingAnswerViewHolder.class;
    }

    static public final class OnboardingAnswerViewHolder extends RecyclerView.ViewHolder {
        View containerView;
        TextView titleTextView;

        public OnboardingAnswerViewHolder(View itemView) {
            super(itemView);

            containerView = itemView.findViewById(R.id.container_view);
            titleTextView = itemView.findViewById(R.id.title_text_view);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        // The cast holds only for holders created from the class returned by getViewHolderClass.
        OnboardingAnswerViewHolder viewHolder = (OnboardingAnswerViewHolder) holder;

        viewHolder.titleTextView.setText(title);

        // For example, isAnswered true gives the text_default_inverted color and the
        // selector_bkg_onboarding_answer background, while false gives text_action_default and the
        // placeholder selector. Color and background are set in both cases because recycled
        // holders keep whatever the previous row set.
        if (isAnswered)
            viewHolder.titleTextView.setTextColor(viewHolder.titleTextView.getResources().getColor(R.color.text_default_inverted));
        else
            viewHolder.titleTextView.setTextColor(viewHolder.titleTextView.getResources().getColor(R.color.text_action_default));

        Drawable bkgDrawable;
        if (isAnswered)
            bkgDrawable = answeredBkgDrawable;
        else
            bkgDrawable = notAnsweredBkgDrawable;
        viewHolder.containerView.setBackground(bkgDrawable);
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_onboarding_answer;
    }
}
