/*
 * Lets ad-model enums expose their asset key string as value.
 */
package com.welrafen.ads.nativecustomformat.model

interface WBMDCustomNativeAdModelEnumSupport {
	val value:String
}
