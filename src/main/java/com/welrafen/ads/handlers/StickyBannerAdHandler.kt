/*
 * Pads the bottom of a feed list by the sticky banner ad's height so its last items can scroll
 * clear of the banner, through one shared instance.
 */
package com.welrafen.ads.handlers

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.extensions.getStickyBannerAdHeight
import com.welrafen.ads.manager.AdSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StickyBannerAdHandler private constructor() {
    val stickyBannerAdHeight = MutableStateFlow(0f)

    fun setStickyBannerAdHeight(recyclerView: RecyclerView) {
        val adManager = AdSettings.shared
        // The list's screen (its view tree's lifecycle) ends the collection when it is destroyed.
        val scope = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch {
            // If the settings give no height flow, nothing is collected and the padding stays as
            // it is. Otherwise each new height replaces the bottom padding, and clipToPadding
            // false lets items draw through that area.
            adManager.getStickyBannerAdHeight()?.collectLatest {height ->
                recyclerView.clipToPadding = false
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    height.toInt())
            }
        }
    }

    fun getStickyBannerAdHeight(): Float {
        // Returns the current banner height, or 0 when there is no height flow.
        return AdSettings.shared.getStickyBannerAdHeight()?.value ?: 0f
    }

    companion object {
        // Singleton instance
        val instance: StickyBannerAdHandler by lazy { StickyBannerAdHandler() }
    }
}
