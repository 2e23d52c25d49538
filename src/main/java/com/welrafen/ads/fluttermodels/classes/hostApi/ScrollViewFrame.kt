/*
 * Holds a scroll view's position and size, passed over the Flutter channel as a four-item list in
 * x, y, width, height order.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

/**
 * [ScrollViewFrame] contains x, y, width, and height of the ScrollView.
 */
data class ScrollViewFrame (
  val x: Double? = null,
  val y: Double? = null,
  val width: Double? = null,
  val height: Double? = null
)
 {
  fun toList(): List<Any?> {
    return listOf<Any?>(
      x,
      y,
      width,
      height,
    )
  }
  companion object {
    /**
     * Expects at least four items in that order; a shorter list throws, and a non-Double item
     * fails its cast.
     */
    fun fromList(__pigeon_list: List<Any?>): ScrollViewFrame {
      val x = __pigeon_list[0] as Double?
      val y = __pigeon_list[1] as Double?
      val width = __pigeon_list[2] as Double?
      val height = __pigeon_list[3] as Double?
      return ScrollViewFrame(x, y, width, height)
    }
  }
}
