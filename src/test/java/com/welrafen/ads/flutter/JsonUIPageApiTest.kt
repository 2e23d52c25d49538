/*
 * Plays the Dart side of a JSON UI ad page. JsonUIPageApi.setUp registers a JsonUIPageManager on a
 * Robolectric Flutter engine's messenger, and send posts codec-encoded arguments on each pigeon
 * channel. The ad is an in-memory NativeCustomFormatAd that serves its text assets from a map. The
 * manager's tap and close callbacks only count their calls. The selected app language is shared
 * global state, so the @After step sets it back to English.
 */
package com.welrafen.ads.flutter

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.fluttermodels.classes.hostApi.AdSizeData
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.fluttermodels.classes.hostApi.AppLanguage
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIClickAction
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIPageApi
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.utils.WBMDAdSupportedLanguages
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A JSON UI ad page's messages, sent over the engine's messenger, reach JsonUIPageManager and its replies come back. */
@RunWith(RobolectricTestRunner::class)
class JsonUIPageApiTest {
    private val assets = mapOf("Title" to "Sponsor", "Body" to "Read more")
    private val ad = object : NativeCustomFormatAd {
        override fun getCustomFormatId() = "12345"
        override fun getText(assetName: String) = assets[assetName]
        override fun getImage(assetName: String): NativeAd.Image? = null
        override fun getAvailableAssetNames() = assets.keys.toList()
        override fun performClick(assetName: String) {}
        override fun recordImpression() {}
        override fun getMediaContent(): MediaContent? = null
        override fun destroy() {}
        override fun getDisplayOpenMeasurement(): NativeCustomFormatAd.DisplayOpenMeasurement? = null
    }

    @After
    fun restoreLanguage() {
        AdSettings.shared.appSelectedLanguage = WBMDAdSupportedLanguages.English
    }

    @Test
    fun thePagesRequestsAndClicksReachTheManager() {
        // French is set so that the language reply differs from the English that restoreLanguage
        // leaves behind.
        AdSettings.shared.appSelectedLanguage = WBMDAdSupportedLanguages.French
        var taps = 0
        var closes = 0
        val manager = JsonUIPageManager({ taps++ }, emptyMap(), ad, AdType.NATIVE_CONNECT2620, { closes++ })
        val messenger = FlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor.binaryMessenger
        JsonUIPageApi.setUp(messenger, manager)
        fun send(method: String, args: List<Any?>?): Any? {
            // The value stays "no reply" unless the handler answers within the send call, and
            // every assertion on a reply depends on that synchronous answer.
            var reply: Any? = "no reply"
            BasicMessageChannel(messenger, "dev.flutter.pigeon.JsonUIPageApi.$method", JsonUIPageApi.codec).send(args) { reply = it }
            return reply
        }

        // Each reply comes wrapped in a one-element list, and a method with no result answers
        // listOf(null).
        assertEquals(listOf(AppLanguage.FRENCH.raw), send("getAppLanguage", null))
        assertEquals(listOf(assets), send("getAdDataDictionary", null))
        assertEquals(listOf(null), send("sendClickAction", listOf(JsonUIClickAction("performClickCTA"))))
        send("sendClickAction", listOf(JsonUIClickAction("performClickClose")))
        // One CTA click and one close click each reach their own callback exactly once.
        assertEquals(1 to 1, taps to closes)
        send("sendAdSize", listOf(AdSizeData(320.0, 90.0)))
        // The reply to sendAdSize is not checked, and its effect is read from the manager's adSize
        // state.
        assertEquals(AdSizeData(320.0, 90.0), manager.adSize.value)
    }
}
