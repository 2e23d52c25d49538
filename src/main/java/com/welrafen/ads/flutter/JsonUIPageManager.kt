/*
 * Implements the JsonUIPageApi host calls using one native custom-format ad. Data requests read
 * the ad's text assets and the extra data map and answer through callbacks. Click actions go to
 * the constructor's lambdas or open a URL, and analytics go through AdSettings. The page's
 * reported size is published through a StateFlow that hosting code can observe.
 */
package com.welrafen.ads.flutter

import android.util.Log
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.flutterAdSupportedAppName
import com.welrafen.ads.extensions.selectedAppLanguage
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.fluttermodels.classes.hostApi.AdSizeData
import com.welrafen.ads.fluttermodels.classes.hostApi.AdSupportedAppName
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.fluttermodels.classes.hostApi.AppLanguage
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIAnalyticsEvent
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIClickAction
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIPageApi
import com.welrafen.ads.fluttermodels.classes.hostApi.ScrollViewFrame
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.serverdrivenui.AdContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JsonUIPageManager(
    val onNativeAdViewTapped: () -> Unit,
    private val additionalData: Map<String, Any> = emptyMap(),
    val nativeCustomFormatAd: NativeCustomFormatAd,
    override val adType: AdType,
    val onClickClose : () -> Unit
) : JsonUIPageApi, KoinComponent {

    private val adSettings: AdSettings by inject()
    private val TAG = "JsonUIPageManager"

    /**
     * Only sendAdSize writes this, and adSize exposes it read-only. Like any StateFlow, it skips a
     * value equal to the current one.
     */
    private val _adSize: MutableStateFlow<AdSizeData?> = MutableStateFlow(null)
    val adSize get() = _adSize as StateFlow<AdSizeData?>

    override fun getAdDataDictionary(callback: (Result<Map<String, String>>) -> Unit) {
        // A null asset list fails with AdDataNotAvailable instead of returning an empty map.
        if (nativeCustomFormatAd.availableAssetNames == null) {
            callback(Result.failure(FlutterErrorCase.AdDataNotAvailable))
            return
        }

        val jsonData = hashMapOf<String, String>()
        nativeCustomFormatAd.availableAssetNames?.forEach { keyName ->
            val text = nativeCustomFormatAd.getText(keyName)

            // Interpolation turns a null text into the string "null", so every listed asset name
            // gets an entry.
            jsonData[keyName] = "$text"
        }

        callback(Result.success(jsonData))
    }

    override fun getAdsAdditionalDataDictionary(callback: (Result<Map<String, String>>) -> Unit) {
        // If additionalData holds an unsupported value type, the conversion throws here and the
        // callback is not called.
        callback(Result.success(convertMapToStringMap(additionalData)))
    }

    override fun getAppLanguage(): AppLanguage = adSettings.selectedAppLanguage

    override fun getAdSupportedAppName(): AdSupportedAppName = adSettings.flutterAdSupportedAppName

    override fun sendClickAction(clickAction: JsonUIClickAction) {
        // This is built before the dispatch for every action type, with the Title asset's text as
        // its second argument.
        val context = AdContext(
            nativeCustomFormatAd,
            "${nativeCustomFormatAd.getText("Title")}"
        )
        // Any other action type does nothing beyond the log line below.
        when(clickAction.clickActionType){
            "performClickCTA" -> {
                onNativeAdViewTapped()
            }
            "performClickURL" -> {
                // A performClickURL action without a URL is ignored.
                if (clickAction.clickActionURL != null) {
                    context.openUrlInBrowserWithUrlString(clickAction.clickActionURL!!)
                }
            }
            "performClickClose" -> {
                onClickClose()
            }
        }
        Log.d(TAG, "sendClickAction: ${clickAction.clickActionType} ${clickAction.clickActionURL}")
    }

    override fun sendAnalytics(analytics: JsonUIAnalyticsEvent) {
        Log.d(TAG, "sendAnalytics: ${analytics.mmodule} ${analytics.mlink}")
        // The fields go into the event data by position: mlink, mmodule, exitURL, then linkText.
        adSettings.sendAction(
            WBMDAdsAnalyticsEventData(
                analytics.mlink,
                analytics.mmodule,
                analytics.exitURL,
                analytics.linkText
            )
        )
    }

    override fun sendAdSize(adSize: AdSizeData) {
        Log.d(TAG, "sendAdSize: ${adSize.width} ${adSize.height}")
        _adSize.value = adSize
    }

    override fun sendScrollViewFramesToHandleManualScroll(frames: List<ScrollViewFrame>) {
        // The frames are only logged, and nothing else is done with them.
        Log.d(TAG, "sendScrollViewFramesToHandleManualScroll: $frames")
    }

    private fun convertMapToStringMap(inputMap: Map<String, Any>): Map<String, String> {
        // Strings pass through unchanged, while numbers and booleans use toString, so 3.5 becomes
        // "3.5" and true becomes "true".
        return inputMap.map { (key, value) ->
            key to when (value) {
                is String -> value
                is Number -> value.toString()
                is Boolean -> value.toString()
                // Any other value type is rejected
                else -> throw IllegalArgumentException("Unsupported value type for key: $key")
            }
        }.toMap()
    }
}
