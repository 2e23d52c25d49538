/*
 * Data class pairing an affiliate item with its beltenex counterpart; out makes it covariant in T.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

data class MappedItemPair<out T>(
    @SerializedName("affiliate_item")
    val affiliateItem: T,

    @SerializedName("beltenex_item")
    val beltenexItem: T
)
