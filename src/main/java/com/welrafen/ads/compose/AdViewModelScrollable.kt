package com.welrafen.ads.compose

import androidx.compose.ui.geometry.Offset

/**
 * Receives the scroll events forwarded by adLazyLoadOnScrollHelper.
 */
interface AdViewModelScrollable {

    /**
     * Method to call when the user is scrolling and the LAZY view is still moving
     * */
    fun onScroll(offset: Offset)

    /**
     * Method to call when the user ends scrolling and the LAZY view stops
     * */
    fun onScrollEnded()
}
