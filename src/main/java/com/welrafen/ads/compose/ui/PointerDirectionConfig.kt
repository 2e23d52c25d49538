/*
 * Contract for splitting a pointer offset into main-axis and cross-axis parts, and for building an
 * offset back from them.
 */
package com.welrafen.ads.compose.ui

import androidx.compose.ui.geometry.Offset

/** Config for pointers **/
interface PointerDirectionConfig {
    fun mainAxisDelta(offset: Offset): Float
    fun crossAxisDelta(offset: Offset): Float
    fun offsetFromChanges(mainChange: Float, crossChange: Float): Offset
}
