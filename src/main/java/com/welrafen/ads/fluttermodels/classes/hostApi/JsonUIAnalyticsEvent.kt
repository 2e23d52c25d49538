package com.welrafen.ads.fluttermodels.classes.hostApi

/**
 * An analytics event from a Flutter JSON UI page, with the fields of the ad analytics event data.
 */
data class JsonUIAnalyticsEvent (
    val mmodule: String? = null,
    val mlink: String? = null,
    val exitURL: String? = null,
    val linkText: String? = null
) {

    /**
     * The order must match the indices read in fromList.
     */
    fun toList(): List<Any?> {
        return listOf(
            mmodule,
            mlink,
            exitURL,
            linkText
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): JsonUIAnalyticsEvent {
            val mmodule = __pigeon_list[0] as String?
            val mlink = __pigeon_list[1] as String?
            val exitURL = __pigeon_list[2] as String?
            val linkText = __pigeon_list[3] as String?
            return JsonUIAnalyticsEvent(
                mmodule,
                mlink,
                exitURL,
                linkText
            )
        }
    }

}
