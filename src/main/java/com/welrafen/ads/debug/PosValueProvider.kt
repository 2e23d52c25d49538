/*
 * Supplies pos text, possibly null, that pickers resolve with toPos.
 */
package com.welrafen.ads.debug

interface PosValueProvider {
    fun posValue(): String?
}
