package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.welrafen.ads.serverdrivenui.AdContext

/**
 * Contract for server-driven ad components. Content receives the parent's column or row scope, and
 * either may be null; ButtonUI passes both as null when drawing a text link.
 */
interface ComponentUI {
    /**
     * Determines whether the ComponentUI instance is empty or not.
     *
     * @param adContext The AdContext representing the context of the AdStack.
     * @return True if the ComponentUI instance is considered empty; false otherwise.
     */
    fun isEmpty(adContext: AdContext): Boolean

    /**
     * A Compose-based function that defines the visual content of the ComponentUI implementation.
     *
     * @param adContext The AdContext representing the context of the AdStack.
     * @param columnScope The ColumnScope used for layout alignment within a column.
     * @param rowScope The RowScope used for layout alignment within a row.
     */
    @Composable
    fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?)
}
