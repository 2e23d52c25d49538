package com.welrafen.ads.nativecustomformat.model

enum class WBMDNativeJsonUIAdModel(override val value: String) : WBMDCustomNativeAdModelEnumSupport {
    /**
     * value is "JSON_UI", not the constant name.
     */
    JsonUI("JSON_UI");

}
