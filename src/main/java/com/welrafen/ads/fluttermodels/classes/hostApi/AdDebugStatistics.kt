/*
 * Holds ten counters for the ad debug page (requests, codes served, impressions, and no-ads
 * errors) and converts them to and from a positional list. AdDebugInfoApiCodec writes type byte
 * 129 followed by toList() and reads it back through fromList, so both methods must keep the same
 * field order.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

data class AdDebugStatistics (
    val numberOfRequests: Long,
    val numberOfCodeServed: Long,
    val numberOfImpressions: Long,
    val numberOfNativeRequests: Long,
    val numberOfBannerRequests: Long,
    val numberOfBannerCodeServed: Long,
    val numberOfNativeCustomAdCodeServed: Long,
    val numberOfBannerImpressions: Long,
    val numberOfNativeCustomAdImpressions: Long,
    val numberOfErrorNoAdsToShow: Long
) {

    /**
     * The order here is the wire order, from index 0 numberOfRequests to index 9
     * numberOfErrorNoAdsToShow; reordering, adding or removing an entry breaks fromList and the
     * Flutter side that reads the same list.
     */
    fun toList(): List<Any> {
        return listOf(
            numberOfRequests,
            numberOfCodeServed,
            numberOfImpressions,
            numberOfNativeRequests,
            numberOfBannerRequests,
            numberOfBannerCodeServed,
            numberOfNativeCustomAdCodeServed,
            numberOfBannerImpressions,
            numberOfNativeCustomAdImpressions,
            numberOfErrorNoAdsToShow
        )
    }

    companion object {
        /**
         * Reads by fixed index, so the list needs at least ten non-null entries; a shorter list
         * throws IndexOutOfBoundsException and a null entry makes the cast throw.
         */
        fun fromList(__pigeon_list: List<Any?>): AdDebugStatistics {
            // StandardMessageCodec gives a whole number that fits in 32 bits as Int, so a count of
            // 5 arrives as Int and is widened to 5L, while 5000000000 already arrives as Long.
            val numberOfRequests = __pigeon_list[0].let { if (it is Int) it.toLong() else it as Long }
            val numberOfCodeServed = __pigeon_list[1].let { if (it is Int) it.toLong() else it as Long }
            val numberOfImpressions = __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long }
            val numberOfNativeRequests = __pigeon_list[3].let { if (it is Int) it.toLong() else it as Long }
            val numberOfBannerRequests = __pigeon_list[4].let { if (it is Int) it.toLong() else it as Long }
            val numberOfBannerCodeServed = __pigeon_list[5].let { if (it is Int) it.toLong() else it as Long }
            val numberOfNativeCustomAdCodeServed = __pigeon_list[6].let { if (it is Int) it.toLong() else it as Long }
            val numberOfBannerImpressions = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long }
            val numberOfNativeCustomAdImpressions = __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long }
            val numberOfErrorNoAdsToShow = __pigeon_list[9].let { if (it is Int) it.toLong() else it as Long }
            return AdDebugStatistics(
                numberOfRequests,
                numberOfCodeServed,
                numberOfImpressions,
                numberOfNativeRequests,
                numberOfBannerRequests,
                numberOfBannerCodeServed,
                numberOfNativeCustomAdCodeServed,
                numberOfBannerImpressions,
                numberOfNativeCustomAdImpressions,
                numberOfErrorNoAdsToShow
            )
        }
    }

}
