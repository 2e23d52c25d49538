package com.welrafen.onetrust.listener

/** Told when the consent of a category changes. */
interface OneTrustConsentListener {
    fun onConsentChange(isEnabled: Boolean, categoryId: String)
}
