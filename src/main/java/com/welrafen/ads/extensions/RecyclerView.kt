/*
 * Works out which adapter positions a RecyclerView currently shows, choosing the method by layout
 * manager type: LinearLayoutManager and the SuperSLiM LayoutManager report their own first and
 * last visible positions, while any other manager falls back to the adapter positions of the first
 * and last attached child views.
 */
package com.welrafen.ads.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tonicartos.superslim.LayoutManager

/**
 * Returns the adapter position of the last attached child, not a count of adapter items.
 */
fun RecyclerView.itemCount(): Int =
    getChildAdapterPosition(getChildAt(childCount - 1))

private fun rangeFromLinearLayoutManager(
    layoutManager: LinearLayoutManager
): IntRange {
    val firstVisibleElement = layoutManager.findFirstVisibleItemPosition()
    val lastVisibleElement = layoutManager.findLastVisibleItemPosition()
    return IntRange(firstVisibleElement, lastVisibleElement)
}

private fun rangeFromSLiMLayoutManager(
    layoutManager: LayoutManager
): IntRange {
    val firstVisibleElement = layoutManager.findFirstVisibleItemPosition()
    val lastVisibleElement = layoutManager.findLastVisibleItemPosition()
    return IntRange(firstVisibleElement, lastVisibleElement)
}

private fun defaultRange(view: RecyclerView): IntRange {
    val recyclerView = view
    val firstVisibleElement = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
    val lastVisibleElement = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
    return IntRange(firstVisibleElement, lastVisibleElement)
}

fun RecyclerView.getVisibleRange(): IntRange {
    return when {
        // With no children this gives 0..0, a one-element range rather than an empty one.
        childCount == 0 -> IntRange(0, 0)
        layoutManager is LinearLayoutManager -> rangeFromLinearLayoutManager(layoutManager as LinearLayoutManager)
        layoutManager is LayoutManager -> rangeFromSLiMLayoutManager(layoutManager as LayoutManager)
        else -> defaultRange(this)
    }
}
