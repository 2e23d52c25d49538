/*
 * OneTrustManager calls these on each registered listener from its dialog buttons, and passes
 * "Banner - Close" or "Preference Center - Close" to allSDKViewsDismissed.
 */
package com.welrafen.onetrust.listener

/** Told of what happens on the consent banner, the preference center and the vendor list. */
interface OneTrustEventListener {
    fun onShowBanner()
    fun onHideBanner()
    /**
     * Called after saveConsent has run, so consent read inside it already shows the new choices
     * when the store is available.
     */
    fun onBannerClickedAcceptAll()
    fun onBannerClickedRejectAll()
    fun onShowPreferenceCenter()
    fun onHidePreferenceCenter()
    fun onPreferenceCenterAcceptAll()
    fun onPreferenceCenterRejectAll()
    fun onPreferenceCenterConfirmChoices()
    fun onShowVendorList()
    fun onHideVendorList()
    fun onVendorConfirmChoices()
    fun allSDKViewsDismissed(viewName: String?)
    fun onVendorListVendorConsentChanged(id: String?, value: Int)
    fun onVendorListVendorLegitimateInterestChanged(id: String?, value: Int)
    fun onPreferenceCenterPurposeConsentChanged(id: String?, value: Int)
    fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String?, value: Int)
}
