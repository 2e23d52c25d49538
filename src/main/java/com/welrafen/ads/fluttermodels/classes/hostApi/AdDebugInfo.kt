/*
 * Holds one ad request's debug details and converts them to and from a flat list of seventeen
 * values. fromList rebuilds the object by reading each index with a cast, and toList writes the
 * fields back in the same order. Both methods share that positional layout, so adding, removing or
 * reordering a field must change both together, or values land in the wrong property.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

data class AdDebugInfo (
  val adUnit: String,
  val overriddenAdUnit: String,
  val pos: String,
  val overriddenPos: String,
  val requestedSizes: String,
  val overriddenRequestedSizes: String,
  val requestedNativeFormatIds: String,
  val overriddenRequestedNativeFormatIds: String,
  val resultingSizeOrNativeFormatId: String,
  val impressions: Long,
  val clicks: Long,
  val biddingTime: Double,
  val totalTime: Double,
  val pageName: String,
  val environment: String,
  val requestStartDateString: String,
  val jsonDataString: String
) {
  companion object {
    /**
     * Expects at least seventeen entries: a shorter list throws IndexOutOfBoundsException, and a
     * null or wrongly typed entry makes its cast throw.
     */
    fun fromList(__pigeon_list: List<Any?>): AdDebugInfo {
      val adUnit = __pigeon_list[0] as String
      val overriddenAdUnit = __pigeon_list[1] as String
      val pos = __pigeon_list[2] as String
      val overriddenPos = __pigeon_list[3] as String
      val requestedSizes = __pigeon_list[4] as String
      val overriddenRequestedSizes = __pigeon_list[5] as String
      val requestedNativeFormatIds = __pigeon_list[6] as String
      val overriddenRequestedNativeFormatIds = __pigeon_list[7] as String
      val resultingSizeOrNativeFormatId = __pigeon_list[8] as String
      // Counts may arrive as either Int or Long. An Int such as 3 is widened to 3L, and any other
      // value must already be a Long.
      val impressions = __pigeon_list[9].let { if (it is Int) it.toLong() else it as Long }
      val clicks = __pigeon_list[10].let { if (it is Int) it.toLong() else it as Long }
      val biddingTime = __pigeon_list[11] as Double
      val totalTime = __pigeon_list[12] as Double
      val pageName = __pigeon_list[13] as String
      val environment = __pigeon_list[14] as String
      val requestStartDateString = __pigeon_list[15] as String
      val jsonDataString = __pigeon_list[16] as String
      return AdDebugInfo(adUnit, overriddenAdUnit, pos, overriddenPos, requestedSizes, overriddenRequestedSizes, requestedNativeFormatIds, overriddenRequestedNativeFormatIds, resultingSizeOrNativeFormatId, impressions, clicks, biddingTime, totalTime, pageName, environment, requestStartDateString, jsonDataString)
    }
  }
  /**
   * Index order here mirrors fromList, so fromList(x.toList()) yields an object equal to x.
   */
  fun toList(): List<Any?> {
    return listOf<Any?>(
      adUnit,
      overriddenAdUnit,
      pos,
      overriddenPos,
      requestedSizes,
      overriddenRequestedSizes,
      requestedNativeFormatIds,
      overriddenRequestedNativeFormatIds,
      resultingSizeOrNativeFormatId,
      impressions,
      clicks,
      biddingTime,
      totalTime,
      pageName,
      environment,
      requestStartDateString,
      jsonDataString,
    )
  }
}
