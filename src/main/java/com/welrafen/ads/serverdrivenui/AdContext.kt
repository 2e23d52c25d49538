/*
 * Resolves server-driven UI values and click handling against one native custom-format ad.
 * Placeholder strings name ad assets: the string, number, boolean and dynamic-string methods look
 * up that asset's text, or fall back to the input or a literal value when no key is found. Taps go
 * through onTapEvent to one of three actions: the ad's own click handling, a browser intent, or
 * the close callback. The tap analytics event is then sent. The activity comes from the injected
 * ActivityProvider and is read at each use, so browser opening does nothing without an active
 * activity.
 */
package com.welrafen.ads.serverdrivenui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.debug
import com.welrafen.ads.extensions.findAndReplaceWordsFromBrackets
import com.welrafen.ads.extensions.inBetween
import com.welrafen.ads.extensions.parameterName
import com.welrafen.ads.extensions.parseBoolean
import com.welrafen.ads.extensions.toHttps
import com.welrafen.ads.manager.ActivityProvider
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.serverdrivenui.analytics.AnalyticsSupport
import com.welrafen.ads.serverdrivenui.models.AnalyticsEvent
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap

class AdContext(
   private val nativeCustomFormatAd: NativeCustomFormatAd?,
   var assetClickKey: String?,
   val onClickClose: () -> Unit = {}
) : KoinComponent, AnalyticsSupport, INativeAdEventListener {
   private val activityProvider: ActivityProvider by inject()
   override val progressEventMap = HashMap<Int, Boolean>()

   private fun getActivity(): Activity? {
      return activityProvider.activeActivity
   }

   // Builds a multi-line summary of the event label and the analytics fields and sends it to
   // debug, with extras joined as comma-separated key=value pairs.
   override fun showDebug(
      event: AnalyticsEvent,
      adsEventData: WBMDAdsAnalyticsEventData
   ) {
      val label = event.value
      val mmodule = adsEventData.mmodule
      val mlink = adsEventData.mlink
      val exitURL = adsEventData.exitURL
      val linkText = adsEventData.linkText
      val extras = adsEventData.extras
      val extrasString = extras?.entries?.joinToString { (key, value) ->
         "$key=$value"
      }

      val info = "$label:\nmmodule: $mmodule\nmlink: $mlink\nexitURL: $exitURL\nlinkText: $linkText\nextras: $extrasString"
      debug(info)
   }

   // A string containing "{" has its bracketed words replaced using a map of every ad asset;
   // otherwise the inBetween lookup returns the matching asset text or the input unchanged.
   override fun getDynamicAdStrings(string: String): String {
      // possibly multiple keys to be replaced
      // expected format: "Wonder Drug Hot Off the Press! - {AdBody}"
      return if (string.contains("{")) {
         val pairs = getKeyValuePairsFromNativeAd()
         string.findAndReplaceWordsFromBrackets(pairs)

      } else {
         // single key to be replaced  - see if it's present in the NativeAd
         val key = string.inBetween("{", "}")
         if (key != null) {
            val newValue = nativeCustomFormatAd?.getText(key)
            newValue?.toString() ?: string
         } else {
            string
         }
      }
   }

   override fun openUrlInBrowser(data: Data) {
      // Passing the URL through stringValue lets a parameter name pick the URL from an ad asset
      // text.
      openUrlInBrowserWithUrlString(stringValue(data.url ?: ""))
   }

   fun openUrlInBrowserWithUrlString(url: String?) {
      // Does nothing when the URL is null or empty or no activity is active; toHttps is applied
      // before parsing.
      if (url?.isNotEmpty() == true) {
         this.getActivity()?.let {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(
               url.toHttps()
            ))
            ContextCompat.startActivity(it, browserIntent, null)
         }
      }
   }

   // Forwards the tap with assetClickKey to onNativeAdTapped; with no ad nothing happens.
   override fun onClickAssetKey() {
      nativeCustomFormatAd?.let {
         onNativeAdTapped(it, assetClickKey)
      }
   }

   // Without a clickAction, a url equal to PerformClickCTA's value triggers the ad click and any
   // other url is opened. Click actions other than the three handled ones do nothing, but
   // analytics is still sent. Null data skips both.
   override fun onTapEvent(data: Data?) {
      data?.let {
         if (data.clickAction == null) {
            when (data.url) {
               ClickAction.PerformClickCTA.value -> {
                  onClickAssetKey()
               }
               else -> openUrlInBrowser(data)
            }
         } else {
            when (data.clickAction) {
               ClickAction.PerformClickCTA -> {
                  onClickAssetKey()
               }
               ClickAction.PerformClickURL -> openUrlInBrowser(data)
               ClickAction.PerformClickClose -> onClickClose()
               else -> {}
            }
         }
         sendAnalyticsIfPresent(AnalyticsEvent.OnTap, data)
      }
   }

   // When parameterName yields a key, returns that asset's text; a missing ad or asset returns the
   // input string unchanged.
   override fun stringValue(string: String): String {
      val key = string.parameterName()
      if (key != null) {
         val value = nativeCustomFormatAd?.getText(key)
         return value?.toString() ?: string
      }
      return string
   }

   // A keyed value is parsed with toIntOrNull, so a missing ad, missing asset or non-integer text
   // gives null rather than a fallback. For example, "12" gives 12 and "12.5" gives null.
   override fun intValue(value: ParsedNumber): Int? {
      val key = value.value.parameterName()
      if (key != null) {
         val result = nativeCustomFormatAd?.getText(key)
         val stringValue = result?.toString()
         stringValue?.let {
            return it.toIntOrNull()
         }
         return null
      } else {
         return value.toInt()
      }
   }

   // Same lookup as intValue but parsed as a float, so asset text "12.5" gives 12.5f.
   override fun floatValue(value: ParsedNumber): Float? {
      val key = value.value.parameterName()
      if (key != null) {
         val result = nativeCustomFormatAd?.getText(key)
         val stringValue = result?.toString()
         stringValue?.let {
            return it.toFloatOrNull()
         }
         return null
      } else {
         return value.toFloat()
      }
   }

   // Keyed text goes through parseBoolean; a missing ad or asset gives null.
   override fun booleanValue(value: ParsedBoolean): Boolean? {
      val key = value.value.parameterName()
      if (key != null) {
         val result = nativeCustomFormatAd?.getText(key)
         return result?.let { it.toString().parseBoolean() }
      } else {
         return value.toBoolean()
      }
   }

   // Returns the image Uri, else its Drawable, else the key itself, so callers must handle all
   // three types; a null or empty key is returned as is.
   fun getNativeImage(imageKey: String?): Any? {
      return if (!imageKey.isNullOrEmpty()) {
         val image = nativeCustomFormatAd?.getImage(imageKey)
         if (image != null) {
            image.uri ?: image.drawable ?: imageKey
         } else {
            imageKey
         }
      } else {
         imageKey
      }
   }

   // Maps every asset name to its text. The asset whose name matches AD_LABEL ignoring case is
   // passed through AdLabel.parse, becoming "" when no activity is active.
   private fun getKeyValuePairsFromNativeAd(): HashMap<String, Any> {
      val pairs = HashMap<String, Any>()
      nativeCustomFormatAd?.let {
         for (key in nativeCustomFormatAd.availableAssetNames.orEmpty()) {
            if (key.lowercase() == AD_LABEL.lowercase()) {
               val label = this.getActivity()?.let { it1 ->
                  AdLabel.parse(
                     it1,
                     "${nativeCustomFormatAd.getText(key)}"
                  )
               } ?: ""
               pairs[key] = label
            } else {
               pairs[key] = "${nativeCustomFormatAd.getText(key)}"
            }
         }
      }

      return pairs
   }

   companion object {
      const val AD_LABEL = "AdLabel"
   }

}
