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

    /**
     * Shows the container's ad in the row (a placeholder while it loads, when enabled); the
     * first or last ad of the list has no divider.
     */
    fun bindAd(adContainer: AdContainer?, placeholder: Boolean, firstOrLast: Boolean) {
        if (firstOrLast) binding.adItemDivider.visibility = View.GONE
        applyPlaceHolder(adContainer, binding.adItemLayoutRoot, parentView, placeholder) {
            AdContainerViewBinder.attachAdContainer(binding.adItemLayoutRoot, adContainer, true)
        }
    }
}
