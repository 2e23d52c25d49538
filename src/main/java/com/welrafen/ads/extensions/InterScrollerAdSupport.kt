package com.welrafen.ads.extensions

import android.util.Log
import android.view.View
import android.view.ViewParent

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.welrafen.ads.list.interscroller.InterScrollerAdSupport
import com.welrafen.ads.list.interscroller.InterScrollerRecyclerViewListener

/**
 * Stored cumulative height at the position, 0 when it has no entry, and -1 outside 0..size, which
 * never passes the "above ideal" check.
 */
private fun <T> InterScrollerAdSupport<T>.contentHeightAboveAt(position: Int): Int {
    return if (position in 0..accumulativeHeights.size()) {
        accumulativeHeights[position] ?: 0
    } else -1
}

/**
 * Sums stored heights from position through size inclusive, missing entries counting as 0; a
 * position past size gives 0.
 */
private fun <T> InterScrollerAdSupport<T>.contentHeightBelowAt(position: Int): Int {
    var heights = 0
    val size = accumulativeHeights.size()
    if (position <= size) {
        for (i in position..size) {
            heights += accumulativeHeights[i] ?: 0
        }
    }
    return heights
}

/**
 * Inserts an InterScroller ad into the given list at the appropriate position.
 *
 * @param items The list to which the ad will be inserted.
 * @return The list after inserting the ad, or the original list if no ad was inserted.
 */
fun <T> InterScrollerAdSupport<T>.insertInterScrollerAd(items: List<T>): List<T> {
    var newList = items

    if (items.isNotEmpty() && canInsertInterScrollerAd(items)) {
        val interScrollerAdPosition = interScrollerAdPosition(items)
        Log.e(
            "InterScrollerAdSupport",
            "insertInterScrollerAd: $interScrollerAdPosition"
        )
        // The ad is only placed at an index inside the list, never appended after the last item.
        if (interScrollerAdPosition > -1 && interScrollerAdPosition >= 0 && interScrollerAdPosition < items.size) {
            // Works on a copy, so the caller's list is not changed.
            newList = items.toMutableList()
            // The position is recorded before the item is fetched; if no item is returned, the
            // copy comes back without an ad.
            insertInterScrollerAdAtPosition(interScrollerAdPosition)
            interScrollerAdItem()?.let { interScrollerAdItem ->
                (newList as MutableList<T>).add(
                    interScrollerAdPosition,
                    interScrollerAdItem
                )
            }
        }
    }
    return newList


}
/**
 * Finds the position of the interScroller ad in a given list.
 *
 * @param items The list to search for the interScroller ad.
 * @return The position of the interScroller ad in the list. Returns -1 if it is not found.
 */
fun <T> InterScrollerAdSupport<T>.interScrollerAdPosition(items: List<T>): Int {
    // First row that is a header, is not row 0, has more than viewHeight times the ideal factor
    // above it and more than viewHeight below; with 1000 and 0.5 that is over 500 above and over
    // 1000 below.
    for(position in items.indices){
        val isHeaderAtPosition = isHeaderItem(position)
        val isNotFirstRow = position > 0
        val contentHeightAboveAt = contentHeightAboveAt(position)
        val isContentHeightAboveAdPositionBiggerThanIdeal = contentHeightAboveAt > (viewHeight * idealAdPositionHeightFactor())
        val contentHeightBelowAt = contentHeightBelowAt(position)
        val contentHeightBelowAdPositionBiggerThanViewHeight = contentHeightBelowAt > viewHeight

        if(isHeaderAtPosition
            && isNotFirstRow
            && isContentHeightAboveAdPositionBiggerThanIdeal
            && contentHeightBelowAdPositionBiggerThanViewHeight) {
            return position
        }
    }
    return -1
}

fun <T> InterScrollerAdSupport<T>.setupInterScrollerAdHandlerAndReturnItems(
    recyclerView: RecyclerView,
    items: List<T>,
    newList: (List<T>) -> Unit
): List<T> {

    // Closest NestedScrollView ancestor of the RecyclerView, if any
    var parent: ViewParent? = recyclerView.parent
    var nestedScrollView: NestedScrollView? = null
    while (parent != null) {
        if (parent is NestedScrollView) {
            nestedScrollView = parent
            break
        }
        parent = parent.parent
    }

    val listener = InterScrollerRecyclerViewListener(
        interScrollerAdManager,
        recyclerView
    )

    // The NestedScrollView gets the listener even when no ad is inserted; the RecyclerView only
    // when one is.
    nestedScrollView?.setOnScrollChangeListener(listener)

    val itemsWithAd = this@setupInterScrollerAdHandlerAndReturnItems.insertInterScrollerAd(items)
    // The callback receives the list before any RecyclerView listener is attached, with or without
    // the ad.
    newList(itemsWithAd)

    // An unchanged size means no ad was added, so no scroll or detach handling is registered.
    if (itemsWithAd.size == items.size) return itemsWithAd

    recyclerView
        .addOnScrollListener(listener)

    recyclerView
        .addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                interScrollerAdManager.clearInterScrollerAdData()
            }
        })
    return itemsWithAd

}

fun <T> InterScrollerAdSupport<T>.insertInterScrollerAdAtPosition(position: Int) {
    interScrollerAdManager.setInterScrollerAdPositionInList(position)
}

fun <T> InterScrollerAdSupport<T>.resetInterScrollerAdPosition() {
    // Uses -1, the same value interScrollerAdPosition returns when no row qualifies.
    interScrollerAdManager.interScrollerAdPosition = -1
}
