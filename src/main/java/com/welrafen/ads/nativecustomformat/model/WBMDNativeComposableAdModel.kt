/*
 * Names the two assets of a composable ad: Title and JSON_UI.
 */
package com.welrafen.ads.nativecustomformat.model

enum class WBMDNativeComposableAdModel(override val value: String): WBMDCustomNativeAdModelEnumSupport {
	Title("Title"),
	JsonUI("JSON_UI")
}
