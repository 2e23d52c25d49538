/*
 * Supplies the native custom-format ad hook with no extra object.
 */
package com.obtador.calculate.ads.support

import com.welrafen.ads.nativecustomformat.NativeAdAppSupport

class CalculateNativeAdAppSupport: NativeAdAppSupport {
    override fun getExtraObject(): String? {
        return null
    }
}
