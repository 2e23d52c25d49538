/*
 * Holds an optional ad width and height, moved as a two-entry list whose index 0 is width and
 * index 1 is height.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

data class AdSizeData (
    val width: Double? = null,
    val height: Double? = null
) {

    fun toList(): List<Any?> {
        return listOf(
            width,
            height
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): AdSizeData {
            // A null entry stays null, so an unset size survives the round trip.
            val width = __pigeon_list[0] as Double?
            val height = __pigeon_list[1] as Double?
            return AdSizeData(
                width,
                height
            )
        }
    }

}
