/*
 * Loads an interscroller ad end to end. load writes the assets and a JSON UI layout to a temporary
 * ads file named by the ads.file property, asks AdManager for the /unit ad, runs the looper until
 * the listener answers and puts the ad's view on screen. The helpers then walk the view tree and
 * each Compose root's unmerged semantics tree to find texts, bounds and click handlers. The image
 * and video assets point at files generated here. The @After step clears ads.file.
 */
package com.welrafen.ads.serverdrivenui

import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.ads.AdSize
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.IAdParams
import com.welrafen.ads.debug.serverdrivenui.DebugJsonUIAdViewModel
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Pos
import com.welrafen.ads.model.PosBuilder
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.serverdrivenui.components.SDJsonUI
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.io.File

/** A JSON UI interscroller ad served through AdManager from an ad file and drawn by WBMDNativeJsonUIAdView with Compose. */
@RunWith(RobolectricTestRunner::class)
class JsonUIAdViewTest {
    // frames come as the clock moves (runLooper), so the loading spinners' endless animations do not spin idle()
    init { ShadowChoreographer.setPaused(true) }

    /**
     * One activity serves each test, and load replaces its content view every time, so the
     * malformed-layout test can load three ads in a row.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Writes a 40x20 ARGB bitmap as a PNG, the same 40 by 20 size that the image components
     * declare.
     */
    private fun png() = File.createTempFile("image", ".png").apply {
        deleteOnExit()
        outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    /**
     * There are two separate files so that the memory-cache check can tell the asset-key image
     * from the URL image by file name.
     */
    private val image = png()
    private val imageByUrl = png()

    /** Two seconds of silence (8 kHz, 16-bit mono WAV). */
    private val clip = File.createTempFile("clip", ".wav").apply {
        deleteOnExit()
        // One channel of 16-bit samples at 8000 Hz takes 16000 bytes a second, so 8000 * 2 * 2 =
        // 32000 bytes is two seconds.
        val data = 8000 * 2 * 2
        // Builds the 44-byte little-endian WAV header: the RIFF size of 36 plus the data length, a
        // 16-byte PCM fmt chunk (format 1, one channel, 8000 Hz, 16000 bytes a second, block align
        // 2, 16 bits), then the length of the data chunk.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        writeBytes(header.array() + ByteArray(data))
    }

    /**
     * extra is spliced in raw after the text field, so it must begin with a comma.
     */
    private fun text(text: String, extra: String = "") = """{"type": "text", "data": {"text": "$text"$extra}}"""

    /**
     * Uses each component type that the tests check. {Name} placeholders are filled from the ad's
     * assets and click actions are bracketed in mixed case. In the analytics, {text} and {url}
     * become the component's own filled text and url, as the analytics test checks.
     */
    private val everyType = """
        {"adTitle": "Interscroller", "components": [{"type": "vertical", "data": {"components": [
          ${text("{Title}", """, "analytics": {"onAppear": {"mmodule": "is", "mlink": "shown_{text}"}}""")},
          ${text("<b>Bold</b> {Body}")},
          {"type": "htmlText", "data": {"text": "<p>{Body}</p>"}},
          {"type": "horizontal", "data": {"components": [
            {"type": "button", "data": {"text": "{CTAText}", "clickAction": "[performclickcta]",
              "analytics": {"onTap": {"mmodule": "is", "mlink": "cta_{text}"}}}},
            {"type": "spacer", "data": {"minLength": 40}},
            {"type": "button", "data": {"text": "Info", "url": "{InfoURL}", "clickAction": "[PerformClickURL]",
              "analytics": {"onTap": {"mmodule": "is", "mlink": "info", "exitURL": "{url}"}}}},
            {"type": "button", "data": {"text": "Close", "clickAction": "[PerformClickClose]"}}
          ]}},
          {"type": "scroll", "data": {"scrollAxis": "horizontal", "width": 100, "scrollSeconds": 1, "totalScrollAmount": 1, "components": [
            ${text("A long line that scrolls along by itself", """, "width": 600""")}]}},
          {"type": "image", "data": {"imageKey": "Image", "width": 40, "height": 20}},
          {"type": "image", "data": {"url": "{ImageURL}", "width": 40, "height": 20}},
          {"type": "overlay", "data": {"components": [${text("Over")}]}},
          {"type": "video", "data": {"url": "{VideoURL}", "width": 160, "height": 90,
            "analytics": {"onPlaybackProgress25": {"mmodule": "is", "mlink": "quarter"}}}}
        ]}}]}
    """.trimIndent()

    @After
    fun stop() {
        // Clears the ads file path so that a later test doesn't load this test's file.
        System.clearProperty("ads.file")
    }

    private fun load(jsonUI: String): AdContainer {
        // Image holds a file path read by asset key, ImageURL a path used as a url, and VideoURL a
        // file URI, while JSON_UI carries the layout under test.
        val assets = JSONObject(mapOf("Title" to "Sponsor title", "Body" to "Body copy", "CTAText" to "Learn more",
            "InfoURL" to "https://example.org/info", "Image" to image.absolutePath, "ImageURL" to imageByUrl.absolutePath, "VideoURL" to clip.toURI().toString(), "JSON_UI" to jsonUI))
        val type = NativeCustomFormatAdType.INTERSCROLLER_AD
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        // The file maps the ad unit to one native answer whose formatId matches the interscroller
        // type. Its clickUrl is where the CTA tap is expected to lead.
        file.writeText("""{"/unit": [{"native": {"formatId": "${type.formatId}", "clickUrl": "https://example.org/cta", "assets": $assets}}]}""")
        System.setProperty("ads.file", file.absolutePath)
        val params = object : IAdParams {
            override val adUnitID = "/unit"
            // The pos lists only the interscroller type and no banner sizes.
            override val pos: Pos = PosBuilder.custom(2523, arrayOf(type), arrayOf<AdSize>())
            override fun getADParams(): HashMap<String, String>? = null
        }
        var loaded: AdContainer? = null
        val globals = GlobalAdValues.instance
        AdManager(globals.globalAppEventListener, globals.globalNativeAdEventListener).loadAd(screen, params, object : IAdListener {
            override fun onAdLoaded(adContainer: AdContainer) { loaded = adContainer }
            // A failed load ends the test at once and reports the error code.
            override fun onAdFailed(adContainer: AdContainer, error: Int) = throw AssertionError("no ad: $error")
        })
        // Runs the looper until the listener has answered, within the given limit.
        AppHost.runLooper(3000) { loaded != null }
        val container = loaded ?: throw AssertionError("no answer")
        // The ad view fills a FrameLayout set as the content. The looper then runs again so that
        // Compose can lay out and draw before any lookup.
        screen.setContentView(FrameLayout(screen).apply { addView(container.ad!!.adView(screen)) })
        AppHost.runLooper(500)
        return container
    }

    /**
     * Returns the view and every descendant, depth-first, each parent before its children.
     */
    private fun views(view: View = screen.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Only Compose roots (ViewRootForTest) carry semantics. The unmerged trees keep each text
        // on its own node, so node can match a single text.
        return views().filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun composeTexts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun node(text: String) = nodes().first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

    private fun tap(text: String) {
        var target: SemanticsNode? = node(text)
        // A text node is often not clickable itself, so this climbs to the first ancestor that has
        // OnClick, and a text with no such ancestor fails on the !! below.
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        // Invokes the click handler directly instead of sending a touch, then lets the work it
        // starts run.
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.runLooper(200)
    }

    @Test
    fun aJsonUIAdRendersEveryComponentTypeWithItsAssets() {
        load(everyType)
        // Every placeholder must show filled in.
        assertTrue(composeTexts().toString(), composeTexts().containsAll(listOf("Sponsor title", "Learn more", "Info", "Close", "Over", "A long line that scrolls along by itself")))
        // The bold-tagged text is checked as plain visible text, with its tags gone and {Body}
        // filled in.
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains("Bold Body copy"))
        // The htmlText is drawn by the single WebView, and its HTML is read from the last
        // loadDataWithBaseURL call.
        val html = shadowOf(views().filterIsInstance<WebView>().single()).lastLoadDataWithBaseURL.data
        assertTrue(html, "<p>Body copy</p>" in html)
        val player = views().filterIsInstance<StyledPlayerView>().single().player!!
        assertEquals(clip.toURI().toString(), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Both images count as loaded when each file name occurs in some key of Coil's memory
        // cache.
        val loaded = coil.Coil.imageLoader(screen).memoryCache!!.keys.map { it.key }
        assertTrue(loaded.toString(), loaded.any { image.name in it } && loaded.any { imageByUrl.name in it })
        // The gap between the two buttons must be at least the spacer's minLength of 40 dp in
        // pixels, for example 60 px at density 1.5.
        val spacer = node("Info").boundsInRoot.left - node("Learn more").boundsInRoot.right
        assertTrue("gap $spacer", spacer >= 40 * screen.resources.displayMetrics.density)
        // Calling the scroll node's axis-range value reads the current offset, which must already
        // have moved during load.
        val scroll = nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config }
        val offset = scroll.config[SemanticsProperties.HorizontalScrollAxisRange].value
        assertTrue(offset() > 0f)
        // a tap on the scroll stops its auto-scroll
        val root = views().first { it is ViewRootForTest }
        val at = scroll.boundsInRoot.center
        // Sends a down then an up at the scroll's centre to the Compose root view, both at time 0.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        AppHost.runLooper(200)
        // Reads the offset once the tap has settled and again 500 later, and an equal value means
        // the auto-scroll has stopped.
        val stopped = offset()
        AppHost.runLooper(500)
        assertEquals(stopped, offset())
        val image = nodes().first { SemanticsProperties.Role in it.config && it.config[SemanticsProperties.Role] == androidx.compose.ui.semantics.Role.Image }
        // Width 40 in the JSON becomes 40 dp, compared in pixels to within one pixel.
        assertEquals(40 * screen.resources.displayMetrics.density, image.size.width.toFloat(), 1f)
    }

    @Test
    fun clickActionsGoWhereAdContextRoutesThem() {
        load(everyType)
        tap("Learn more")
        // The CTA click starts its activity from the application, not the screen, and opens the
        // clickUrl from the ads file.
        assertEquals("https://example.org/cta", shadowOf(screen.application).nextStartedActivity.dataString)
        tap("Info")
        // Info starts an ACTION_VIEW intent from the activity for its filled {InfoURL}.
        val info = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, info.action)
        assertEquals("https://example.org/info", info.dataString)
        val player = views().filterIsInstance<StyledPlayerView>().single().player!!
        // Waits for the local clip to start playing before Close.
        AppHost.runLooper(15000) { player.isPlaying }
        assertTrue(player.isPlaying)
        tap("Close")
        assertTrue(composeTexts().toString(), "Sponsor title" !in composeTexts())
        AppHost.runLooper(500)
        var played = 0
        // Counts the bytes written to any audio track from here on, and zero over the next second
        // means playback ended with the ad.
        ShadowAudioTrack.addAudioDataListener { _, bytes, _ -> played += bytes.size }
        AppHost.runLooper(1000)
        assertEquals("the closed ad's video plays on", 0, played)
    }

    @Test
    fun analyticsEventsReachTheAppWithTheirPlaceholdersFilled() {
        // Logs are cleared first because the events are read back from log lines under the
        // SampleAnalytics tag.
        ShadowLog.clear()
        load(everyType)
        tap("Learn more")
        tap("Info")
        // The other events come from appearing and from the two taps, so this waits only for the
        // video's 25% event.
        AppHost.runLooper(15000) { ShadowLog.getLogsForTag("SampleAnalytics").any { "Mlink: quarter" in it.msg } }
        val sent = ShadowLog.getLogsForTag("SampleAnalytics").map { it.msg }
        // Each check matches the logged Mlink after its placeholder is filled.
        assertTrue(sent.toString(), sent.any { "Mlink: shown_Sponsor title" in it })
        assertTrue(sent.toString(), sent.any { "Mlink: cta_Learn more" in it })
        assertTrue(sent.toString(), sent.any { "Mlink: info | Exit URL: https://example.org/info" in it })
        assertTrue(sent.toString(), sent.any { "Mlink: quarter" in it })
    }

    @Test
    fun aMalformedJsonUIIsReportedAndTheAdFallsBackToItsBundledLayout() {
        // Each layout fails differently: the JSON is cut off, a component type is unknown, and a
        // horizontal scroll has no width.
        val malformed = listOf(
            """{"components": [""",
            """{"components": [{"type": "carousel"}]}""",
            """{"components": [{"type": "scroll", "data": {"scrollAxis": "horizontal", "components": [${text("wide")}]}}]}""")
        for (jsonUI in malformed) {
            ShadowLog.clear()
            load(jsonUI)
            // Each failure is logged, and the bundled layout still shows the Title asset.
            assertTrue(jsonUI, ShadowLog.getLogs().any { "Error rendering JSON_UI from server" in it.msg })
            assertTrue(composeTexts().toString(), composeTexts().containsAll(listOf("Sponsor title")))
        }
        // drawn without the validator, an unknown type shows the Unknown marker
        screen.setContentView(ComposeView(screen).apply {
            setContent { SDJsonUI(JsonUIHelper.fromString(malformed[1]), DebugJsonUIAdViewModel()).Content() }
        })
        AppHost.runLooper(300)
        // The marker is the only text on screen, since the content view was replaced.
        assertEquals(listOf("[!!Unknown: carousel!!]"), composeTexts())
    }
}
