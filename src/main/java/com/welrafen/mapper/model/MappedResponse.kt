/*
 * Gson model for the top-level response: a version number and the data section.
 */
package com.welrafen.mapper.model

import com.google.gson.annotations.SerializedName

class MappedResponse <T>(
    @SerializedName("version")
    var version: Int = 0,

    @SerializedName("data")
    var data: MappedDataObject? = null
)
