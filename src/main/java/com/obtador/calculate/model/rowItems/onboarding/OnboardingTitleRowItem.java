/*
 * Describes an onboarding title row with a title, an optional subtitle and an arbitrary payload
 * object. Binding writes both texts and hides the subtitle when it is null or empty. The payload
 * is only held in the public field and is never read by this class.
 */
package com.obtador.calculate.model.rowItems.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.model.rowItems.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class OnboardingTitleRowItem extends QxRecyclerViewRowItem {
    public String title;
    public String subTitle;
    /**
     * Not read anywhere in this class; binding ignores it.
     */
    public Object payload;

    public OnboardingTitleRowItem(String title, String subTitle, Object payload) {
        this.title = title;
        this.subTitle = subTitle;
        this.payload = payload;
    }

    @Override
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return OnboardingTitleViewHolder.class;
    }

    @Override
    public int getResourceId() {
        return R.layout.row_item_onboarding_title;
    }

    static public final class OnboardingTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView subTitleTextView;
        public OnboardingTitleViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.title_text_view);
            subTitleTextView = itemView.findViewById(R.id.sub_title_text_view);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, QxIndexPath indexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {
        OnboardingTitleViewHolder viewHolder = (OnboardingTitleViewHolder) holder;
        viewHolder.titleTextView.setText(title);
        //if subtitle is null or empty we don't display it, otherwise we display it
        viewHolder.subTitleTextView.setText(subTitle);
        // isEmpty does not trim, so a subtitle of " " stays visible while "" and null are hidden.
        // The text is written before the check, so a hidden view still holds the latest value.
        if(subTitle==null || subTitle.isEmpty()){
            viewHolder.subTitleTextView.setVisibility(View.GONE);
        }else{
            viewHolder.subTitleTextView.setVisibility(View.VISIBLE);
        }
    }

}
