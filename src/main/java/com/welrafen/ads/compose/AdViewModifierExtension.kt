/*
 * Turns nested scroll events from a scrollable child into the two AdViewModelScrollable callbacks:
 * every pre-scroll reports movement, and the end of a fling reports that scrolling stopped.
 */
package com.welrafen.ads.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity

fun Modifier.adLazyLoadOnScrollHelper(viewModel: AdViewModelScrollable) = nestedScroll(object: NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        viewModel.onScroll(offset = available)
        // The default result consumes nothing, so the child still scrolls by the full amount.
        return super.onPreScroll(available, source)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        viewModel.onScrollEnded()
        return super.onPostFling(consumed, available)
    }
})
