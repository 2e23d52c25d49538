/*
 * Data class for one mapped entry: a required string id and an optional title.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

data class MappedItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String? = null
)
