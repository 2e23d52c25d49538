package com.welrafen.ads.fluttermodels.classes.hostApi

/**
 * A tap on a Flutter JSON UI page: the action type ("performClickCTA", "performClickURL",
 * "performClickClose") and, for a URL action, the URL.
 */
data class JsonUIClickAction (
    val clickActionType: String? = null,
    val clickActionURL: String? = null
) {

    fun toList(): List<Any?> {
        return listOf(
            clickActionType,
            clickActionURL
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): JsonUIClickAction {
            val clickActionType = __pigeon_list[0] as String?
            val clickActionURL = __pigeon_list[1] as String?
            return JsonUIClickAction(
                clickActionType,
                clickActionURL
            )
        }
    }

}
