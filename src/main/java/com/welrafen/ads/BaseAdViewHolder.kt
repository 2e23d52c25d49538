/*
 * Wraps an inflated ad item layout in a RecyclerView holder that exposes its root view, ad
 * position and divider visibility through AdListViewHolderSupport. The create factory inflates the
 * layout, applies the divider visibility to the divider view, and then applies divider margins
 * only when that divider is not GONE.
 */
package com.welrafen.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.databinding.AdItemLayoutBinding
import com.welrafen.ads.list.AdListViewHolderSupport

class BaseAdViewHolder(override val binding: AdItemLayoutBinding, override val dividerVisibility: Int = View.GONE) : RecyclerView.ViewHolder(binding.root), AdListViewHolderSupport {
    override val parentView: View
        get() = binding.root

    /**
     * Starts at -1 until a caller assigns the adapter position of the ad.
     */
    override var adPos: Int = -1

    companion object {
        fun create(
            parent: ViewGroup,
            dividerVisibility: Int = View.GONE,
            leftMargin: Int = 0,
            topMargin: Int = 0,
            rightMargin: Int = 0,
            bottomMargin: Int = 0
        ): BaseAdViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching to RecyclerView, while the parent still supplies
            // layout params for the inflated root.
            val viewBinding: AdItemLayoutBinding = AdItemLayoutBinding.inflate(inflater, parent, false)
            viewBinding.adItemDivider.visibility = dividerVisibility

            val holder = BaseAdViewHolder(viewBinding, dividerVisibility)
            // With a GONE divider, any margins passed in are ignored, so a hidden divider keeps
            // its layout defaults.
            if (dividerVisibility != View.GONE) {
                holder.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }
            return holder
        }
    }

    fun setMargins(
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        // The cast requires the divider's parent to be a LinearLayout, or this throws
        // ClassCastException; requestLayout is needed because editing the params object in place
        // does not trigger a new layout pass.
        val lp = binding.adItemDivider.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        binding.adItemDivider.requestLayout()
    }
}
