package com.welrafen.ads

import com.welrafen.ads.model.Pos

interface IAdParams {
    fun getAdUnitID(): String
    fun getADParams(): HashMap<String, String>
    fun getPos(): Pos
    /**
     * Valid when Pos lists at least one ad size or native custom format type.
     */
    fun isValid(): Boolean {
        return getPos().adSizes.isNotEmpty() || getPos().nativeCustomFormatAdTypes.isNotEmpty()
    }
}
