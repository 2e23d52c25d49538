/*
 * Gson model for a response's data section. It holds the associated groups and the direct
 * mappings, where each pair links an affiliate MappedItem to a beltenex MappedItem.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

class MappedDataObject (
        @SerializedName("associated_groups")
        var associatedItemPair: AssociatedItemPair? = null,

        @SerializedName("direct_mappings")
        var directMappings: List<MappedItemPair<MappedItem>>? = null
)
