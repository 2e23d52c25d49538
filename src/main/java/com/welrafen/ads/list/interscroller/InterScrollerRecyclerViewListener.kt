/*
 * Keeps an inter-scroller ad pinned in place while its list scrolls. The same listener can be
 * attached to a RecyclerView or a NestedScrollView. On every scroll it asks InterScrollerAdManager
 * for the ad root and the ad container, then moves the container so it stays fixed against the
 * scrolling parent.
 */
package com.welrafen.ads.list.interscroller

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.manager.InterScrollerAdManager

internal class InterScrollerRecyclerViewListener(
    private val interScrollerAdManager: InterScrollerAdManager,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        handleInterScrollerAdOnScroll(recyclerView)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        handleInterScrollerAdOnScroll(v)
    }

    private fun handleInterScrollerAdOnScroll(
        viewGroup: ViewGroup
    ) {
        if (interScrollerAdManager.interScrollerAdPosition == -1) return
        // The layout manager always comes from the constructor's recyclerView, even when a
        // NestedScrollView raised the event, and any non-linear layout manager disables the
        // effect.
        val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        showInterScrollerAd(
            viewGroup,
            interScrollerAdManager.getInterScrollerView(linearLayoutManager),
            interScrollerAdManager.getInterScrollerAdContainer(linearLayoutManager)
        )
    }

    private fun showInterScrollerAd(
        parentView: ViewGroup?,
        interScrollerAdRoot: ViewGroup?,
        interScrollerAdContainer: ViewGroup?
    ) {
        // No ad root is currently found, for example because it is scrolled off or not yet bound,
        // so nothing is moved.
        val adView: View = interScrollerAdRoot ?: return

        val adAbsoluteYLocation = IntArray(2)
        adView.getLocationOnScreen(adAbsoluteYLocation)
        val adY = adAbsoluteYLocation[1]

        val parentAbsoluteYLocation = IntArray(2)
        // If parentView is null the array stays zeroed and parentY is 0, which makes the offset
        // relative to the top of the screen.
        parentView?.getLocationOnScreen(parentAbsoluteYLocation)
        // Example: an ad root at screen y 900 under a parent at screen y 200 gives a container y
        // of -700. That places the container's top at the parent's top.
        val parentY = parentAbsoluteYLocation[1]

        // Offset the container so it stays aligned with the parent's top while the ad root scrolls
        interScrollerAdContainer?.y = -1f * adY + parentY
    }
}
