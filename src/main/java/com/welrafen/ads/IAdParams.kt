/*
 * Describes an ad request; isValid needs Pos to list at least one ad size or native custom format
 * type.
 */
package com.welrafen.ads

import com.welrafen.ads.model.Pos

interface IAdParams {
    val adUnitID: String
    fun getADParams(): HashMap<String, String>?
    val pos: Pos
    fun isValid(): Boolean {
        return pos.adSizes.isNotEmpty() || pos.nativeCustomFormatAdTypes.isNotEmpty()
    }
}
