package com.welrafen.ads.utils

import android.view.View
import android.widget.FrameLayout
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.view.ShimmerCard

interface ShimmerPlaceHolderSupport {
    /**
     * Method provides a skeletal method to attach shimmer loading effect.
     *
     * @param adContainer the ad container that wraps the ad and it's state.
     * @param adItemLayout the root layout of the ad frame layout. This layout will be used to inflate the loading
     * layout.
     * @param parentView the view that needs to be hidden.
     * @param enablePlaceHolder the flag to handle if we need to show shimmer cards.
     * @param bindView this callBack method will be used to bind the data and populate the views.
     *
     */
    fun applyPlaceHolder(
        adContainer: AdContainer?,
        adItemLayout: FrameLayout,
        parentView: View,
        enablePlaceHolder: Boolean,
        bindView: () -> Unit
    ) {
        // Clears any card left from an earlier call so repeated calls on one layout do not stack
        // shimmer cards.
        hidePlaceHolder(adItemRootLayout = adItemLayout)
        // Binding always runs, before visibility is decided, whatever the status.
        bindView()
        if (enablePlaceHolder) {
            when {
                // A matching status proves adContainer non-null here. A loaded container with no
                // ad falls through to the hide branch.
                adContainer?.status == AdStatus.loaded && adContainer.ad != null -> showAdLoaded(
                    adContainer = adContainer,
                    adItemRootLayout = adItemLayout,
                    parentView = parentView
                )
                // needsLoading and loading both show shimmer; a null container or any other status
                // hides everything.
                adContainer?.status == AdStatus.needsLoading || adContainer?.status == AdStatus.loading -> showAdLoading(
                    adContainer = adContainer,
                    adItemRootLayout = adItemLayout,
                    parentView = parentView
                )
                else -> hideAdLayout(
                    adContainer = adContainer,
                    adItemRootLayout = adItemLayout,
                    parentView = parentView
                )
            }
        } else {
            // Without placeholders only parentView is toggled; adItemLayout keeps whatever
            // visibility it had.
            parentView.visibility =
                if (adContainer?.status == AdStatus.loaded && adContainer.ad != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Method adds the ShimmerCard programmatically to the parent layout.
     *
     * @param adContainer the ad container that wraps the ad and it's state.
     * @param adItemRootLayout the parent layout where shimmerCard will be added.
     * @param parentView the view that needs to be hidden.
     */
    fun showAdLoading(
        adContainer: AdContainer?,
        adItemRootLayout: FrameLayout,
        parentView: View
    ) {
        val shimmerCard =
            ShimmerCard(adItemRootLayout.context).apply {
                // This tag is the only way hidePlaceHolder finds the card again.
                tag = placeHolderTag
            }
        // Adds without removing earlier cards; applyPlaceHolder clears first, so through it at
        // most one card exists.
        adItemRootLayout.addView(shimmerCard)
        adItemRootLayout.visibility = View.VISIBLE
        parentView.visibility = View.VISIBLE
    }

    /**
     * Method removes the ShimmerCard from the parent layout and makes parentView visible if the ad is present.
     *
     * @param adContainer the ad container that wraps the ad and it's state.
     * @param adItemRootLayout the parent layout where shimmerCard has already been added.
     * @param parentView the view that is shown when the ad is present and hidden otherwise.
     */
    fun showAdLoaded(
        adContainer: AdContainer,
        adItemRootLayout: FrameLayout,
        parentView: View
    ) {
        parentView.visibility = if (adContainer.ad != null) View.VISIBLE else View.GONE
        adItemRootLayout.visibility = if (adContainer.ad == null) View.GONE else View.VISIBLE
        hidePlaceHolder(adItemRootLayout = adItemRootLayout)
    }

    /**
     * Method removes the ShimmerCard from the parent layout and makes parent layout Gone.
     *
     * @param adContainer the ad container that wraps the ad and it's state.
     * @param adItemRootLayout the parent layout where shimmerCard has already been added.
     * @param parentView the view that needs to be hidden.
     */
    fun hideAdLayout(adContainer: AdContainer?, adItemRootLayout: FrameLayout, parentView: View) {
        parentView.visibility = View.GONE
        adItemRootLayout.visibility = View.GONE
        hidePlaceHolder(adItemRootLayout = adItemRootLayout)
    }

    /**
     *
     * Method hides the ShimmerCard from the given parent layout.
     *
     * @param adItemRootLayout the parent layout where shimmerCard has already been added.
     */
    fun hidePlaceHolder(adItemRootLayout: FrameLayout) {
        // Removes only the first tagged view found, and the removal acts only on a direct child of
        // adItemRootLayout.
        adItemRootLayout.findViewWithTag<View>(placeHolderTag)?.apply {
            adItemRootLayout.removeView(this)
        }
    }

    /**
     *
     * PlaceHolder tag.
     */
    val placeHolderTag: String
        get() = "com.welrafen.ads.utils.ShimmerPlaceHolderSupport.PlaceHolder"
}
