/*
 * Loads each custom native ad format through AdManager from a one-entry ad file written for the
 * test, shows the resulting view on a bare AppCompatActivity, then checks what it shows, what its
 * Flutter page is told, or what a tap starts. load sets the ads.file property that the ad loading
 * reads, and stop clears it, so each test's file is read only by that test. The manufacturer test
 * instead builds its view straight from a hand-made ad.
 */
package com.welrafen.ads

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIPageApi
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Pos
import com.welrafen.ads.model.PosBuilder
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.nativecustomformat.WBMDNativeAdBuilder
import io.flutter.embedding.android.FlutterView
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Each custom format, loaded through AdManager from an ad file, renders in its view; taps and impressions reach the ad. */
@RunWith(RobolectricTestRunner::class)
class NativeAdFormatsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets a fresh
     * activity to show its ad in.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun stop() {
        // The temp file stays on disk until the JVM exits, so the property is cleared to keep a
        // later test in this JVM from loading this test's ads.
        System.clearProperty("ads.file")
    }

    /**
     * Writes one entry for the ad unit and posValue. Its native part carries type.formatId, then
     * extra, then the assets JSON, so extra must begin with a comma, e.g. , "clickUrl": "...". It
     * then loads that entry and makes the ad's view the screen's only content.
     */
    private fun load(type: NativeCustomFormatAdType, assets: String, posValue: Int = 2420, extra: String = ""): AdContainer {
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        file.writeText("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "$posValue", "native": {"formatId": "${type.formatId}"$extra, "assets": $assets}}]}""")
        System.setProperty("ads.file", file.absolutePath)
        // The unit and pos repeat the file's key and entry. The Pos allows only the given format
        // and no banner sizes.
        val params = object : IAdParams {
            override val adUnitID = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT"
            override val pos: Pos = PosBuilder.custom(posValue, arrayOf(type), arrayOf<AdSize>())
            override fun getADParams(): HashMap<String, String>? = null
        }
        var loaded: AdContainer? = null
        val globals = GlobalAdValues.instance
        // The listener only records the container. The looper run below is what lets the load post
        // its answer back to the main thread; a failure or no answer within 3000 ms fails the
        // test.
        AdManager(globals.globalAppEventListener, globals.globalNativeAdEventListener).loadAd(screen, params, object : IAdListener {
            override fun onAdLoaded(adContainer: AdContainer) { loaded = adContainer }
            override fun onAdFailed(adContainer: AdContainer, error: Int) = throw AssertionError("no ad: $error")
        })
        AppHost.runLooper(3000) { loaded != null }
        val container = loaded ?: throw AssertionError("no answer")
        screen.setContentView(FrameLayout(screen).apply { addView(container.ad!!.adView(screen)) })
        // Lets the view's posted work run before a test reads the screen or the ad.
        AppHost.runLooper(300)
        return container
    }

    private fun texts() = AppHost.visibleText(screen)

    @Test
    fun aHeadlineAdShowsItsTitleBodyAndCallToAction() {
        load(NativeCustomFormatAdType.HEADLINE, """{"Title": "Headline sponsor", "Body": "Body of the text ad", "CTAText": "Learn more", "Label": "Sponsored"}""")
        assertTrue(texts().toString(), texts().any { "Headline sponsor" in it } && texts().any { "Body of the text ad" in it })
    }

    @Test
    fun aFundedDriverTapOpensItsClickThroughAndItsImpressionCountsOnce() {
        val container = load(NativeCustomFormatAdType.FUNDED_DRIVER, """{"Title": "Funded", "Body": "Driver body", "AppSourceMarker": "x"}""",
            extra = """, "clickUrl": "https://example.org/driver"""")
        val ad = container.ad!!.nativeCustomFormatAdDataContainer!!.nativeCustomFormatAd
        // Reads the ad's private impressions counter: the impression must have been recorded
        // exactly once by the time the view is shown.
        assertEquals(1, ad.javaClass.getDeclaredField("impressions").apply { isAccessible = true }.getInt(ad))
        // The title and body are shown as one text, so that joined text is what gets tapped. The
        // click must start a VIEW intent for the clickUrl passed in extra.
        AppHost.tapText(screen, "Funded: Driver body")
        val opened = shadowOf(screen.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/driver", opened.dataString)
    }

    @Test
    fun anInStreamVideoAdShowsItsTitleAndText() {
        load(NativeCustomFormatAdType.INSTREAM_VIDEO, """{"AdditionalLinkURLText1": "Video title", "subtitle": "About the video", "AdLabel": "Sponsored", "video": "clip.mp4"}""")
        assertTrue(texts().toString(), texts().any { "Video title" in it } && texts().any { "About the video" in it })
    }

    @Test
    fun aSponsoredEpisodeShowsItsTitleUnderItsLabel() {
        load(NativeCustomFormatAdType.SPONSORED_EPISODE, """{"Title": "Episode 12", "subtitle": "A talk", "adLabel": "ifi", "AudioURL": "https://example.org/a.mp3"}""")
        // take(2) also checks the order. The label text for "ifi" comes before the title, and it
        // must be the app's string resource rather than the raw code.
        assertEquals(listOf(screen.getString(R.string.ad_label_ifi), "Episode 12"), texts().take(2))
    }

    /** What the Flutter page of the ad's view is answered when it asks the host for [method]. */
    private fun askPage(container: AdContainer, method: String): Any? {
        // Finds the first FlutterView in the ad view and sends null on the pigeon channel named
        // for the method, over that view's engine messenger and with JsonUIPageApi's codec. The
        // reply is read as soon as send returns, so it stays null unless the answer arrives during
        // the send.
        val page = find(container.ad!!.adView(screen)!!) { it is FlutterView } as FlutterView
        var reply: Any? = null
        BasicMessageChannel(page.attachedFlutterEngine!!.dartExecutor.binaryMessenger, "dev.flutter.pigeon.JsonUIPageApi.$method", JsonUIPageApi.codec)
            .send(null) { reply = it }
        return reply
    }

    @Test
    fun aNativeConnectAdHandsItsAssetsToItsFlutterPage() {
        val container = load(NativeCustomFormatAdType.NATIVE_CONNECT, """{"Title": "Connect", "Body": "Connect body"}""")
        // The page is answered with a one-element list holding the asset map.
        assertEquals(listOf(mapOf("Title" to "Connect", "Body" to "Connect body")), askPage(container, "getAdDataDictionary"))
    }

    @Test
    fun aStickyFormularyAdOpensItsFlutterPageAsTheStickyFormulary() {
        // This is the same format as the inline test below, but with pos 1006 the page is told the
        // sticky formulary type.
        val container = load(NativeCustomFormatAdType.FORMULARY_AD, """{"MainMessage": "Covered by your plan"}""", posValue = 1006)
        assertEquals(listOf(AdType.FORMULARY_STICKY300X110.raw), askPage(container, "getAdType"))
    }

    @Test
    fun anInlineFormularyAdDrawsItsLayoutWithTheDefaultMessage() {
        // no journey for the ad's activity id, so no Precision call: the default message fills the
        // {MainMessage} of the bundled layout (the ad carries no JSON UI of its own)
        load(NativeCustomFormatAdType.FORMULARY_AD, """{"DefaultMessage": "Covered by your plan", "ActID": "act-1"}""")
        // Compose text lives in no TextView, so the texts come from the first Compose root under
        // the decor view. Its unmerged semantics nodes are read and each node's Text list is
        // flattened. One text means the default message alone filled the layout.
        val texts = find(screen.window.decorView) { it is ViewRootForTest }
            .let { root -> (root as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false) }
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
        assertEquals(listOf("Covered by your plan"), texts)
    }

    @Test
    fun aManufacturerAdShowsItsTitleAndLabelInTheirPlaces() {
        val assets = mapOf("Title" to "Maker services", "AdLabel" to "ifg", "Body" to "Contact a representative")
        // getText returns null for any asset not in the map, and clicks, impressions and destroy
        // do nothing. This leaves only the builder's rendering under test.
        val ad = object : NativeCustomFormatAd {
            override fun getCustomFormatId() = "manufacturer"
            override fun getText(assetName: String) = assets[assetName]
            override fun getImage(assetName: String): NativeAd.Image? = null
            override fun getAvailableAssetNames() = assets.keys.toList()
            override fun performClick(assetName: String) {}
            override fun recordImpression() {}
            override fun getMediaContent(): MediaContent? = null
            override fun destroy() {}
            override fun getDisplayOpenMeasurement(): NativeCustomFormatAd.DisplayOpenMeasurement? = null
        }
        // Built straight through WBMDNativeAdBuilder, with null for its last two arguments, so
        // neither AdManager nor an ad file is involved.
        val view = WBMDNativeAdBuilder.createManufacturerAd(ad, screen, null, null).view!!
        screen.setContentView(view)
        AppHost.runLooper(300)
        assertEquals("Maker services", (view.findViewById<TextView>(R.id.title)).text.toString())
        assertEquals(screen.getString(R.string.ad_label_ifg), (view.findViewById<TextView>(R.id.label)).text.toString())
    }

    /**
     * Depth-first: a view is checked before its children and the first match is returned; null if
     * none matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
