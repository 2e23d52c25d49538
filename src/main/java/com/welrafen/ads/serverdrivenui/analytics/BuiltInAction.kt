/*
 * Holds the names of built-in actions as string constants.
 */
package com.welrafen.ads.serverdrivenui.analytics

object BuiltInAction {
    const val PerformClickCTA = "PerformClickCTA"
    const val PerformClickClose = "PerformClickClose"
    const val PerformClickURL = "PerformClickURL"
}
