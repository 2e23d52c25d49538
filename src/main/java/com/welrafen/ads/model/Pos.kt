/*
 * Describes an ad position: its numeric value, its allowed sizes and its native custom format
 * types.
 */
package com.welrafen.ads.model

import com.google.android.gms.ads.AdSize
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType

interface Pos {

    val posValue: Int

    val adSizes: Array<AdSize>

    val nativeCustomFormatAdTypes: Array<NativeCustomFormatAdType>
}
