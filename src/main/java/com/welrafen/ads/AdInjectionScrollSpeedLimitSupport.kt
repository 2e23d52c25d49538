/*
 * Mixin that attaches a speed-aware scroll listener to a RecyclerView and calls loadAds whenever
 * scrolling turns slow or stops. Implementers must provide loadAds, and they can override the
 * speed threshold passed to the listener.
 */
package com.welrafen.ads

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.IntRange

interface AdInjectionScrollSpeedLimitSupport {

    /**
     * Default threshold; override it to change when the listener counts scrolling as slow.
     */
    fun maxAllowedScrollSpeedForAdInjection(): Int {
        return 1
    }

    /**
     * Each call adds another listener, so calling it twice on one RecyclerView runs loadAds twice
     * per event.
     */
    fun setupAdInjectionOnScroll(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(
            object : ScrollSpeedRecyclerViewScrollListener(maxAllowedScrollSpeedForAdInjection()) {
                override fun onSlowOrStoppedScrolling(
                    context: Context,
                    visibleRange: IntRange,
                    scrollDirection: ScrollSpeedRecyclerViewScrollListener.ScrollDirection, recyclerAdapterItemCount: Int
                ) {
                    // The visible range is dropped; only the item count and direction reach
                    // loadAds.
                    loadAds(context, recyclerAdapterItemCount, scrollDirection)
                }
            })
    }

    fun loadAds(scope: Context, recyclerItemCount: Int, scrollDirection: ScrollSpeedRecyclerViewScrollListener.ScrollDirection)
}
