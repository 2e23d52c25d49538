/*
 * Moves a video ad out of its list row into a picture-in-picture view while the list scrolls, and
 * back again. onScrolled starts a check on the main thread at most once per debounce window; it
 * acts only when VideoAdManager reports a video position and that position is the first visible
 * item of a LinearLayoutManager. isInPiP selects whether the check tries to show or hide. Showing
 * swaps the ad container for a placeholder in the row and moves it into the PiP view; hiding
 * reverses those steps.
 */
package com.welrafen.ads

import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.manager.VideoAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoRecyclerViewListener : RecyclerView.OnScrollListener() {
    private var debounceJob: Job? = null
    private var isInPiP: Boolean = false
    private val debounceDuration: Long = 250
    /**
     * Main dispatcher so the view changes made by the check run on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Debounce: only one PiP check per debounceDuration while scrolling
        if (debounceJob == null || debounceJob?.isCompleted == true) {
            // The check runs first and the delay keeps the job active, so scroll events within the
            // next 250 ms are dropped rather than deferred.
            debounceJob = coroutineScope.launch {
                handlePictureInPictureOnScroll(recyclerView)
                delay(debounceDuration)
            }
        }
    }

    private fun handlePictureInPictureOnScroll(recyclerView: RecyclerView) {
        val videoAdPosition = VideoAdManager.videoAdPosition
        // -1 means no video ad position is known.
        if (videoAdPosition == -1) return

        // Any other layout manager makes the check a no-op.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        if (layoutManager.findFirstVisibleItemPosition() == videoAdPosition) {
            val videoAdViewHolder = layoutManager.findViewByPosition(videoAdPosition)
            val videoAdRoot = videoAdViewHolder?.findViewById<RelativeLayout>(R.id.video_ad_root)
            val recyclerViewParent = recyclerView.parent as ViewGroup

            if (isInPiP) hidePiP(recyclerViewParent, videoAdRoot)
            else {
                val videoAdView = videoAdRoot?.findViewById<LinearLayout>(R.id.video_ad_container)
                videoAdView?.let {
                    val videoView = it.findViewById<FrameLayout>(R.id.video_ad_media)
                    videoView?.let { showPiP(recyclerViewParent, videoAdRoot, videoAdView, videoView) }
                }
            }
        }
    }

    private fun showPiP(
        recyclerViewParent: ViewGroup,
        videoAdRoot: RelativeLayout?,
        videoAdContainer: LinearLayout?,
        videoView: FrameLayout
    ) {
        // Recorded before the visibility test so hiding can later size its threshold while the
        // video sits outside the row.
        VideoAdManager.videoAdHeight = videoView.height
        // Example: a 400 px video with 150 px visible gives 150 < 200, so PiP is shown unless
        // disabled.
        if (shouldShowPiP(videoView) && !VideoAdManager.isPiPVideoDisabled && videoAdRoot != null) {
            val piPContainer = VideoAdManager.getPiPContainer(recyclerViewParent) ?: return
            val piPView = VideoAdManager.getPiPView(videoAdRoot.context, piPContainer) ?: return
            val emptyView = VideoAdManager.getEmptyView(piPContainer, videoAdContainer?.height, videoAdRoot.context)

            videoAdRoot.removeView(videoAdContainer)
            videoAdRoot.addView(emptyView)

            VideoAdManager.resizeVideoForPiP(videoAdContainer)
            val closeButton = getCloseButton(videoAdContainer)
            closeButton?.isVisible = true
            // A close tap goes through hidePiP, which still restores only when its own test passes
            // or PiP is disabled.
            VideoAdManager.addCloseButtonAction(closeButton) {
                hidePiP(piPContainer, videoAdRoot)
            }
            piPView.addView(videoAdContainer)

            piPContainer.addView(piPView)
            // Set only after every step succeeds; the early returns above leave the flag false.
            isInPiP = true
        }
    }

    private fun shouldShowPiP(videoView: FrameLayout): Boolean {
        val rect = Rect()
        videoView.getGlobalVisibleRect(rect)
        val halfVideoHeight = videoView.height / 2
        return rect.height() < halfVideoHeight
    }

    private fun getCloseButton(videoAdContainer: LinearLayout?): TextView? {
        return videoAdContainer?.findViewById(R.id.close_button)
    }

    private fun hidePiP(recyclerViewParent: ViewGroup, videoAdRoot: RelativeLayout?) {
        // Restores only when enough of the row is back on screen, or unconditionally when PiP is
        // disabled.
        if (videoAdRoot != null && (shouldHidePiP(videoAdRoot) || VideoAdManager.isPiPVideoDisabled)) {
            val piPContainer = VideoAdManager.getPiPContainer(recyclerViewParent) ?: return
            val piPView = VideoAdManager.getPiPView(videoAdRoot.context, piPContainer) ?: return

            piPContainer.removeView(piPView)

            // The listener is cleared and the button hidden before the container returns to the
            // row.
            val videoAdContainer = piPView.findViewById<LinearLayout>(R.id.video_ad_container)
            piPView.removeView(videoAdContainer)

            val closeButton = getCloseButton(videoAdContainer)
            closeButton?.setOnClickListener(null)
            closeButton?.isVisible = false

            // Asks for the placeholder again without a height and removes what it returns from the
            // row before re-adding the container.
            val emptyView = VideoAdManager.getEmptyView(piPContainer, null, videoAdRoot.context)
            VideoAdManager.resizeVideoForListItem(videoAdContainer)
            videoAdRoot.removeView(emptyView)
            videoAdRoot.addView(videoAdContainer)

            isInPiP = false
        }
    }

    private fun shouldHidePiP(videoAdRoot: RelativeLayout): Boolean {
        val rect = Rect()
        videoAdRoot.getGlobalVisibleRect(rect)
        val halfVideoHeight = VideoAdManager.videoAdHeight / 2
        // Space in the root beyond the video is subtracted so only the video part counts. Example:
        // root 500, video 400, padding 100; 350 px visible gives 250 > 200, so PiP hides.
        val bottomPadding = videoAdRoot.height - VideoAdManager.videoAdHeight

        return rect.height() - bottomPadding > halfVideoHeight
    }
}
