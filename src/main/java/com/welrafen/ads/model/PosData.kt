/*
 * Holds one ad slot's number, native format types and sizes as mutable Pos properties.
 */
package com.welrafen.ads.model

import com.google.android.gms.ads.AdSize
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType

class PosData(override var posValue: Int, override var nativeCustomFormatAdTypes: Array<NativeCustomFormatAdType>, override var adSizes: Array<AdSize>) : Pos
