/*
 * Reads the title, label, body and click-URL assets from one custom-format ad during construction.
 * Each displayed text gets a visibility flag that is true only when its string is non-empty. The
 * closing init block records the impression after those reads, once per instance. A tap first
 * notifies the listener and then sends a BI event carrying the click URL.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDManufacturerServicesNativeAdModel

class WBMDManufacturerAdViewModel (
    override val nativeCustomFormatAd: NativeCustomFormatAd,
    private val sendEvent: (action: String, data: String?) -> Unit,
    override val listener: INativeAdEventListener?
) : WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport {

    override var assetClickKey: String? = "Title"

    val title = nativeCustomFormatAd.string(WBMDManufacturerServicesNativeAdModel.Title)
    val titleVisibility = title.isNotEmpty()

    var label = nativeCustomFormatAd.string(WBMDManufacturerServicesNativeAdModel.Label)
    val labelVisibility = label.isNotEmpty()

    val body = nativeCustomFormatAd.string(WBMDManufacturerServicesNativeAdModel.Body)
    val bodyVisibility = body.isNotEmpty()

    private val clickURL = nativeCustomFormatAd.string(WBMDManufacturerServicesNativeAdModel.AppClick)

    /**
     * For example, with a click URL of abc, sendEvent receives the action sendBIEvent and the data
     * {"mmodule":"native","mlink":"link","exiturl":"abc"}.
     */
    fun onNativeAdViewTapped() {
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
        val clickAction =
            "{\"mmodule\":\"native\",\"mlink\":\"link\",\"exiturl\":\"$clickURL\"}"
        sendEvent("sendBIEvent", clickAction)
    }

    init {
        nativeCustomFormatAd.recordImpression()
    }
}
