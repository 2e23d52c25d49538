/*
 * Scroll settings a model exposes, with a derived auto-scroll flag and an indicator hook that
 * leaves the modifier unchanged by default.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welrafen.ads.extensions.isPositiveAndNotNull

interface ScrollSupport {

    val scrollCounter: Int?

    val showsIndicators: Boolean?

    val totalScrollAmount: Int?

    val scrollSeconds: Float?

    val scrollAxis: ScrollAxis

    /**
     * totalScrollAmount must pass isPositiveAndNotNull, and scrollSeconds must be present and
     * above zero; a null duration counts as disabled.
     */
    val isAutoScrollEnabled: Boolean
        get() = totalScrollAmount.isPositiveAndNotNull() &&
                (scrollSeconds?.let { it > 0 } ?: false)

    @Composable
    fun Modifier.showsIndicators(scrollState: ScrollState): Modifier = this
}
