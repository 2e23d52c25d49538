/*
 * Builds and queries the view tree of an inter-scroller native ad. bindInterScrollerAdView wraps a
 * rendered ad view in the inflated inter-scroller layout and tags it. The getters then find the
 * header, footer, label, ad root and tagged container inside an item layout, so they depend on
 * that layout's ids and on the tag set during binding.
 */
package com.welrafen.ads.list.interscroller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.databinding.NativeAdInterscrollerLayoutBinding
import com.welrafen.ads.model.Features

internal interface InterScrollerViewBinder : Features {
    /**
     * The same string is written as the tag in bindInterScrollerAdView and searched for in
     * getInterScrollerAdContainer, so both must stay in sync.
     */
    fun adContainerTag() = "com.welrafen.ads.handlers.adContainer"
    fun getHeaderView(adItemLayout: View): TextView? {
        val headerView = adItemLayout.findViewById<TextView>(R.id.header)
        return headerView
    }

    fun getFooterView(adItemLayout: View): TextView? {
        val footerView = adItemLayout.findViewById<TextView>(R.id.footer)
        return footerView
    }

    /**
     * Each call also recolors the top label with the shared appearance's ad label color, so
     * calling it has a side effect beyond lookup.
     */
    fun getScrollFOrMoreContentLabel(adItemLayout: View): TextView? {
        val label = adItemLayout.findViewById<TextView>(com.welrafen.ads.R.id.top_label)
        val colorRef =
            WBMDAdAppearance.shared(adItemLayout.context).inlineContentViewAppearance.adLabelTextColor(null)
        label?.setTextColor(colorRef)
        return label
    }

    fun getInterScrollerAdContainer(adItemLayout: View): ViewGroup? {
        return adItemLayout.findViewWithTag(adContainerTag())
    }

    fun getInterScrollerView(adItemLayout: View): ViewGroup? {
        val adView = adItemLayout.findViewById<ViewGroup>(com.welrafen.ads.R.id.interscroller_ad_root)
        return adView
    }

    fun bindInterScrollerAdView(
        nativeCustomFormatAd: NativeCustomFormatAd,
        view: View
    ): View {
        // A fresh layout is inflated on every bind, without a parent, so each ad gets its own
        // wrapper.
        val binding = NativeAdInterscrollerLayoutBinding.inflate(LayoutInflater.from(view.context))
        val root = binding.root as ConstraintLayout
        // This tag is what later makes the view findable as the ad container that the scroll
        // listener moves.
        view.tag = adContainerTag()
        // The view must not already have a parent, or addView throws. The params set right after
        // this override the constraints so the view is tied to all four parent edges.
        root.addView(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        // Requests a new layout because the params were edited in place after addView.
        view.requestLayout()
        // Returns the inflated wrapper rather than the passed view, so callers insert the wrapper
        // into the list item.
        return binding.root
    }
}
