/*
 * Names ad link kinds, each paired with a short key string.
 */
package com.welrafen.ads.nativecustomformat.model

enum class WBMDAdsAdditionalLinkType(val mlink: String) {
	PrescribingInformation("pilink"),
	MedicationGuide("medguide"),
	VideoTitleLink("addlink");
}
