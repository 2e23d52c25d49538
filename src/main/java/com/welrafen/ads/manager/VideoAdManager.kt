/*
 * Keeps shared state for a single video ad in a list and builds or resizes the views that move it
 * into a picture-in-picture window. getPiPContainer climbs from the list's parent to a
 * FrameLayout, ConstraintLayout or RelativeLayout. getPiPView then finds or creates a tagged
 * vertical LinearLayout pinned to that container's bottom end, and the two resize methods switch
 * the media view between PiP and list-item sizing. As an object, its position, height, disabled
 * flag and close callback are shared by all callers until clearVideoAdData resets them.
 */
package com.welrafen.ads.manager

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welrafen.ads.R

object VideoAdManager {

    /**
     * Tags let the finder methods reuse a view already placed in the container instead of building
     * a second one.
     */
    private val emptyViewTag = "video_empty_view"
    private val pipVideoViewTag: String = "video_pip_container"
    /**
     * -1 marks an unset position; setVideoAdPosition writes only while it holds -1, so passing -1
     * leaves it unset.
     */
    private var adPosition: Int = -1

    var videoAdHeight = 0
    var isPiPVideoDisabled: Boolean = false
    var onClosePiP: (() -> Unit)? = null

    val videoAdPosition: Int get() = adPosition

    // Only the first reported position is kept until the data is cleared
    fun setVideoAdPosition(position: Int) {
        if (adPosition == -1) {
            adPosition = position
        }
    }

    /**
     * Returning adPosition to -1 lets the next setVideoAdPosition call take effect again.
     */
    fun clearVideoAdData() {
        adPosition = -1
        videoAdHeight = 0
        isPiPVideoDisabled = false
        onClosePiP = null
    }

    /**
     * A tagged view already in the container is reused whatever height is passed. Otherwise a
     * full-width view of the given height is built, or null is returned when height is null. A new
     * view comes back unattached.
     */
    fun getEmptyView(pipContainer: ViewGroup, height: Int?, context: Context): ConstraintLayout? {
        val emptyView = pipContainer.findViewWithTag<ConstraintLayout>(emptyViewTag)
        if (emptyView != null) return emptyView
        if (height != null) {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                height
            )
            return ConstraintLayout(context).apply {
                this.layoutParams = layoutParams
                tag = emptyViewTag
            }
        }
        return null
    }

    fun getPiPView(context: Context, pipContainer: ViewGroup): LinearLayout? {
        return pipContainer.findViewWithTag<LinearLayout>(pipVideoViewTag) ?: createPiPView(context, pipContainer)
    }

    /**
     * A null button registers nothing. On click, isPiPVideoDisabled is set before the given action
     * runs, and onClosePiP is called last if set.
     */
    fun addCloseButtonAction(closeButton: TextView?, closeButtonAction: () -> Unit) {
        closeButton?.setOnClickListener {
            isPiPVideoDisabled = true
            closeButtonAction()
            onClosePiP?.invoke()
        }
    }

    private fun createPiPView(context: Context, pipContainer: ViewGroup): LinearLayout? {
        val pipLayoutParams = getPiPLayoutParams(context, pipContainer) ?: return null

        return LinearLayout(context).apply {
            layoutParams = pipLayoutParams
            tag = pipVideoViewTag
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.pip_window_color))
        }
    }

    /**
     * Params use the container's own LayoutParams type, so the PiP width and bottom margin apply
     * and the view sits at the bottom end in each of the three supported layouts.
     */
    private fun getPiPLayoutParams(context: Context, pipContainer: ViewGroup): ViewGroup.LayoutParams? {
        val pipViewWidth = context.resources.getDimensionPixelSize(R.dimen.pip_video_width)
        val pipViewBottomMargin = context.resources.getDimensionPixelSize(R.dimen.pip_video_bottom_margin)
        return when (pipContainer) {
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    pipViewWidth,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    bottomMargin = pipViewBottomMargin
                }
            }
            is ConstraintLayout -> {
                ConstraintLayout.LayoutParams(
                    pipViewWidth,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = pipViewBottomMargin
                }
            }
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(
                    pipViewWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    bottomMargin = pipViewBottomMargin
                }
            }
            else -> {
                // This null also makes createPiPView and getPiPView return null.
                Log.d("VideoPiP", "PiP not compatible with ${pipContainer::class.java.name}")
                null
            }
        }
    }

    /**
     * Nothing changes unless the container holds a video_ad_media FrameLayout; then both the media
     * height and the container's side padding are set.
     */
    fun resizeVideoForPiP(videoAdContainer: LinearLayout?) {
        val videoMediaView = videoAdContainer?.findViewById<FrameLayout>(R.id.video_ad_media)
        videoMediaView?.resources?.let { resources ->
            val paddingDp = resources.getDimensionPixelSize(R.dimen.video_container_pip_padding)
            val videoMediaViewLayoutParams = videoMediaView.layoutParams
            val pipViewWidth = resources.getDimensionPixelSize(R.dimen.pip_video_width)

            // 16:9 height for the padded PiP width
            videoMediaViewLayoutParams.height = (pipViewWidth - (paddingDp*2)) * 9 / 16
            videoMediaView.layoutParams = videoMediaViewLayoutParams

            videoAdContainer?.setPadding(paddingDp, 0, paddingDp, 0)
        }
    }

    /**
     * Reverses resizeVideoForPiP; the list padding is applied even when the media view is missing.
     */
    fun resizeVideoForListItem(videoAdContainer: LinearLayout?) {
        if (videoAdContainer != null) {
            val videoMediaView = videoAdContainer.findViewById<FrameLayout>(R.id.video_ad_media)
            if (videoMediaView != null) {
                val videoMediaViewLayoutParams = videoMediaView.layoutParams
                videoMediaViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                videoMediaView.layoutParams = videoMediaViewLayoutParams
            }

            val paddingDp = videoAdContainer.resources.getDimensionPixelSize(R.dimen.video_container_padding)
            videoAdContainer.setPadding(paddingDp, 0, paddingDp, 0)
        }
    }

    /**
     * A SwipeRefreshLayout is passed over by recursing into its parent, so the PiP window is
     * placed around the refresh layout rather than inside it.
     */
    fun getPiPContainer(recyclerViewParent: ViewGroup): ViewGroup? {
        return when (recyclerViewParent) {
            is FrameLayout,
            is ConstraintLayout,
            is RelativeLayout -> {
                recyclerViewParent
            }
            is SwipeRefreshLayout -> {
                val grandParent = recyclerViewParent.parent
                getPiPContainer(grandParent as ViewGroup)
            }
            else -> {
                Log.d("VideoPiP", "PiP not compatible with ${recyclerViewParent::class.java.name}")
                null
            }
        }
    }

}
