/*
 * Names each ad slot format with a fixed integer code that is sent in place of the name.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

enum class AdType(val raw: Int) {
    FORMULARY300X500(0),
    FORMULARY_STICKY300X110(1),
    NATIVE_CONNECT_GRAPHIC300X250(2),
    NATIVE_CONNECT_GRAPHIC300X250UNIVADIS(3),
    NATIVE_CONNECT_GRAPHIC300X50(4),
    NATIVE_CONNECT_GRAPHIC300X50UNIVADIS(5),
    NATIVE_CONNECT_TEXT_NON_GLOBAL(6),
    NATIVE_CONNECT_TEXT_NON_GLOBAL_UNIVADIS(7),
    NATIVE_CONNECT_TEXT_GLOBAL(8),
    NATIVE_CONNECT_TEXT_GLOBAL_UNIVADIS(9),
    NATIVE_CONNECT2620(10),
    NATIVE_CONNECT1006(11);

    companion object {
        /**
         * Does a linear search over values(), so 3 gives NATIVE_CONNECT_GRAPHIC300X250UNIVADIS and
         * any code outside 0 to 11 gives null.
         */
        fun ofRaw(raw: Int): AdType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
