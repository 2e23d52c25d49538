/*
 * Formats an AdSize as width x height, for example 320x50.
 */
package com.welrafen.ads.extensions

import com.google.android.gms.ads.AdSize

fun AdSize.toSizeString(): String {
    val raw = "${width}x${height}"
    
    return raw
}
