/*
 * Gson model for the associated groups: the GroupItem lists stored under the JSON keys beltenex
 * and affiliate.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

class AssociatedItemPair (
    @SerializedName("beltenex")
    var beltenexGroups: List<GroupItem>? = null,

    @SerializedName("affiliate")
    var affiliateGroups: List<GroupItem>? = null
)
