/*
 * Alignment options, each tied to the string that JAlignmentSerializer writes and reads.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = JAlignmentSerializer::class)
enum class JAlignment(val value: String) {
    Top("top"),
    Bottom("bottom"),
    Left("left"),
    Right("right"),
    TopLeft("topLeft"),
    TopRight("topRight"),
    BottomLeft("bottomLeft"),
    BottomRight("bottomRight"),
    Center("center"),
    SpaceBetween("spaceBetween"),
    SpaceEvenly("spaceEvenly"),
    SpaceAround("spaceAround"),
    /**
     * Shares "center" with Center, so decoding "center" always yields Center, never Default.
     */
    Default("center");
}
