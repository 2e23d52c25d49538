/*
 * Lists the tap actions an ad element may carry, each written on the wire as its bracketed string.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = ClickActionSerializer::class)
enum class ClickAction(val value: String) {
    PerformClickCTA("[PerformClickCTA]"),
    PerformClickClose("[PerformClickClose]"),
    PerformClickURL("[PerformClickURL]")
}
