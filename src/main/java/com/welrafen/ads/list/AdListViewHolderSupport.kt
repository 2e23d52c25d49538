package com.welrafen.ads.list

import android.view.View
import com.welrafen.ads.databinding.AdItemLayoutBinding
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.utils.AdContainerViewBinder
import com.welrafen.ads.utils.ShimmerPlaceHolderSupport

/** An ad row of a list: its item layout, the view it hides without an ad, and the list position of its ad. */
interface AdListViewHolderSupport : ShimmerPlaceHolderSupport {
    val binding: AdItemLayoutBinding
    val parentView: View
    var adPos: Int
    /** The divider's visibility for an ad that is neither first nor last. */
    val dividerVisibility: Int get() = View.VISIBLE

    /**
     * Shows the container's ad in the row (a placeholder while it loads, when enabled); the
     * first or last ad of the list has no divider.
     */
    fun bindAd(adContainer: AdContainer?, placeholder: Boolean, firstOrLast: Boolean) {
        binding.adItemDivider.visibility = if (firstOrLast) View.GONE else dividerVisibility
        applyPlaceHolder(adContainer, binding.adItemLayoutRoot, parentView, placeholder) {
            AdContainerViewBinder.attachAdContainer(binding.adItemLayoutRoot, adContainer, true)
        }
    }
}
