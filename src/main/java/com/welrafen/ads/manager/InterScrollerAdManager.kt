/*
 * Sizes the views of one inter-scroller ad row in a RecyclerView. The row's position is recorded
 * once, and each call finds its views through the LayoutManager at that position and rewrites
 * their layout heights. The inner ad view gets a fixed 400 dp, while the container gets the
 * content height below the content top minus reducedHeight, or the LayoutManager's height when
 * that can't be computed. clearInterScrollerAdData must run before a new position can be recorded.
 */
package com.welrafen.ads.manager

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.extensions.contentTop
import com.welrafen.ads.extensions.convertDpToPx
import com.welrafen.ads.extensions.displayHeight
import com.welrafen.ads.list.interscroller.InterScrollerViewBinder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InterScrollerAdManager(): InterScrollerViewBinder, KoinComponent {
    private val activityProvider: ActivityProvider by inject()

    /*
    * No ViewHolder reference is kept here; the interScroller views are looked up through the RecyclerView's
    * LayoutManager at interScrollerAdPosition and their heights are updated
    * */
    var interScrollerAdPosition = -1
    var reducedHeight = 0

    /**
     * In dp; converted to pixels with the view's context before it is applied.
     */
    private val FIXED_INTERSCROLLER_HEIGHT = 400


    /**
     * Computed once on first access and then cached. If no activity is resumed at that moment or
     * displayHeight returns null, it stays null for good; for example, display 2000 px with
     * content top 200 gives 1800.
     */
    private val contentViewHeight: Int? by lazy {
        var contentHeight: Int? = null
        activityProvider.activeActivity?.let { activity ->
            contentHeight = activity.displayHeight()?.minus(activity.contentTop())
        }
        contentHeight
    }

    fun setInterScrollerAdPositionInList(position: Int) {
        // Only the first position sticks; later calls are ignored until the value is reset to -1.
        if (interScrollerAdPosition == -1) {
            interScrollerAdPosition = position
        }
    }

    fun clearInterScrollerAdData() {
        interScrollerAdPosition = -1
    }


    fun getInterScrollerView(layoutManager: RecyclerView.LayoutManager): ViewGroup? {
        // Returns null when the row is not laid out, or when no position has been recorded (-1).
        val interScrollerView = layoutManager.findViewByPosition(interScrollerAdPosition)
            ?.let { getInterScrollerView(it) }
        return interScrollerView?.let { adView ->
            getUpdatedViewWithNewHeightInLayoutParams(
                adView,
                adView.context.convertDpToPx(FIXED_INTERSCROLLER_HEIGHT)
            )
        }
    }

    fun getInterScrollerAdContainer(layoutManager: RecyclerView.LayoutManager): ViewGroup? {
        // Raises the label, header and footer in their parents' z-order before the container is
        // resized.
        getScrollForMoreContentLabel(layoutManager)?.bringToFront()
        getHeaderLayout(layoutManager)?.bringToFront()
        getFooterLayout(layoutManager)?.bringToFront()
        // For example, contentViewHeight 1800 and reducedHeight 100 give the container a height of
        // 1700 px.
        return getUpdatedViewWithNewHeightInLayoutParams(
            layoutManager.findViewByPosition(interScrollerAdPosition)
                ?.let { getInterScrollerAdContainer(it) },
            contentViewHeight?.minus(this.reducedHeight) ?: layoutManager.height
        )
    }

    private fun getHeaderLayout(layoutManager: RecyclerView.LayoutManager): TextView? {
        return layoutManager.findViewByPosition(interScrollerAdPosition)?.let { getHeaderView(it) }
    }

    private fun getFooterLayout(layoutManager: RecyclerView.LayoutManager): TextView? {
        return layoutManager.findViewByPosition(interScrollerAdPosition)?.let { getFooterView(it) }
    }

    private fun getScrollForMoreContentLabel(layoutManager: RecyclerView.LayoutManager): TextView? {
        return layoutManager.findViewByPosition(interScrollerAdPosition)
            ?.let { getScrollFOrMoreContentLabel(it) }
    }

    private fun getUpdatedViewWithNewHeightInLayoutParams(
        viewGroup: ViewGroup?,
        viewHeight: Int
    ): ViewGroup? {
        return viewGroup?.apply {
            val layoutParams = layoutParams
            layoutParams?.height = viewHeight
            // Reassigning the params makes the view request a new layout, so the changed height
            // takes effect.
            this.layoutParams = layoutParams
        }
    }
}
