/*
 * Turns RecyclerView scroll events into calls to onSlowOrStoppedScrolling, which subclasses
 * implement. Each onScrolled records the direction and reports when that event's vertical delta is
 * below the threshold; reaching the idle state reports again with the last recorded direction, so
 * a fast fling still produces one call once it stops.
 */
package com.welrafen.ads

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.extensions.getVisibleRange
import com.welrafen.ads.extensions.itemCount
import kotlin.math.abs
import kotlin.ranges.IntRange

abstract class ScrollSpeedRecyclerViewScrollListener(private val maxScrollSpeedForAdInjection: Int) : RecyclerView.OnScrollListener() {
    enum class ScrollDirection {
        UP,
        DOWN
    }
    private var scrollDirection = ScrollDirection.DOWN

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A dy of 0, as in purely horizontal scrolling, counts as DOWN.
        scrollDirection = when {
            dy < 0 -> {
                ScrollDirection.UP
            }
            else -> {
                ScrollDirection.DOWN
            }
        }
        // Example: with a threshold of 50, dy of -30 gives UP and reports because 30 < 50; dy of
        // 80 records DOWN but reports nothing.
        if (abs(dy) < maxScrollSpeedForAdInjection) onSlowOrStoppedScrolling(
            recyclerView.context,
            recyclerView.getVisibleRange(),
            scrollDirection,
            recyclerView.itemCount()
        )
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The idle state carries no delta, so the direction comes from the most recent onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) onSlowOrStoppedScrolling(
            recyclerView.context,
            recyclerView.getVisibleRange(),
            scrollDirection,
            recyclerView.itemCount()
        )
    }

    abstract fun onSlowOrStoppedScrolling(
        context: Context,
        visibleRange: IntRange,
        scrollDirection: ScrollDirection,
        itemCount: Int
    )
}
