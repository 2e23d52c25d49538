/*
 * Parcelable factory contract that builds ad parameters for a content item, placement type and
 * generated page-view id.
 */
package com.welrafen.qxcalculator.managers

import android.content.Context
import android.os.Parcelable

import com.welrafen.ads.IAdParams
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem

interface IAdParamsFactory : Parcelable {

    fun getAdParams(
        context: Context,
        adType: AdType,
        contentItem: ContentItem,
        generatedPVID: String
    ): IAdParams

    /**
     * Placement kinds a caller passes to getAdParams.
     */
    enum class AdType {
        STICKY,
        INLINE
    }
}
