/*
 * Typed readers for a custom-format ad's text assets: each one looks up the asset text by the
 * key's value and turns a missing or unreadable value into a fallback.
 */
package com.welrafen.ads.extensions

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.nativecustomformat.model.WBMDCustomNativeAdModelEnumSupport

fun NativeCustomFormatAd.string(key: WBMDCustomNativeAdModelEnumSupport): String {
    return getText(key.value)?.toString() ?: ""
}

fun NativeCustomFormatAd.toNativeCustomFormatAdType(): NativeCustomFormatAdType? {
    return customFormatId?.let { NativeCustomFormatAdType.findSupportedAdType(it) }
}

fun NativeCustomFormatAd.boolean(key: WBMDCustomNativeAdModelEnumSupport): Boolean {
    return getText(key.value)?.toString()?.parseBoolean() ?: false
}

fun NativeCustomFormatAd.int(key: WBMDCustomNativeAdModelEnumSupport, default: Int): Int {
    // A missing asset becomes an empty string, which fails to parse, so default is returned.
    return try {
        (getText(key.value)?.toString() ?: "").toInt()
    } catch (e: NumberFormatException){
        default
    }
}
