/*
 * Contract for a list adapter that can host an inter-scroller ad. Implementers supply the ad
 * manager, a settable context and a sparse array of accumulated heights. The defaults opt out of
 * inserting the ad and read the screen size in dp from the context.
 */
package com.welrafen.ads.list.interscroller

import android.content.Context
import android.util.SparseArray
import com.welrafen.ads.extensions.displayHeightInDp
import com.welrafen.ads.extensions.displayWidthInDp
import com.welrafen.ads.manager.InterScrollerAdManager

interface InterScrollerAdSupport<T> {

    /**
     * Throws while context is unset, so viewHeight and viewWidth must only be read after context
     * is assigned.
     */
    fun requireContext(): Context =
        context ?: throw NullPointerException("Context should not be null at this point")

    fun isHeaderItem(position: Int): Boolean = false

    fun interScrollerAdItem(): T? = null

    fun canInsertInterScrollerAd(items: List<T>): Boolean = false

    fun idealAdPositionHeightFactor() = 0.75f

    val interScrollerAdManager: InterScrollerAdManager

    var context: Context?

    val accumulativeHeights: SparseArray<Int>

    /**
     * Yields 0 when the display height extension returns null.
     */
    val viewHeight: Int
        get() = requireContext().displayHeightInDp() ?: 0

    val viewWidth: Int
        get() = requireContext().displayWidthInDp() ?: 0

}
