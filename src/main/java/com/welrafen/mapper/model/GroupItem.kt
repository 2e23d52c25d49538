/*
 * Gson model for one group: an integer id, a description, and two lists of string ids. Each field
 * is read from the snake_case JSON key named in its annotation.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

class GroupItem(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("descr")
    var description: String? = null,

    @SerializedName("associated_ids")
    var associatedIds: List<String>? = null,

    @SerializedName("all_ids")
    var allIds: List<String>? = null
)
