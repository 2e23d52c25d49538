/*
 * Adds video-ad tracking to a Features implementer: binding records the position of each video ad
 * in the shared VideoAdManager, and setup prepares that manager before scroll events arrive.
 */
package com.welrafen.ads.handlers

import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.VideoRecyclerViewListener
import com.welrafen.ads.manager.VideoAdManager
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Features

interface VideoAdHandler : Features {

    fun handleIfVideoAd(adContainer: AdContainer, position: Int) {
        if (isVideoAd(adContainer.ad)) {
            VideoAdManager.setVideoAdPosition(position)
        }
    }

    fun setupVideoAdHandler(recyclerView: RecyclerView) {
        // Stored video ad data is reset before the new scroll listener is attached.
        VideoAdManager.clearVideoAdData()
        recyclerView.addOnScrollListener(VideoRecyclerViewListener())
    }

}
