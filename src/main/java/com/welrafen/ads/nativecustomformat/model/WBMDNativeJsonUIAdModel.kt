package com.welrafen.ads.nativecustomformat.model

enum class WBMDNativeJsonUIAdModel(private val value: String) : WBMDCustomNativeAdModelEnumSupport {
    /**
     * getValue returns "JSON_UI", not the constant name.
     */
    JsonUI("JSON_UI");

    override fun getValue(): String {
        return value
    }
}
