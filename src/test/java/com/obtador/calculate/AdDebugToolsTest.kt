/*
 * Exercises the ad debug tools that work inside running screens. The first test serves a sticky
 * banner whose app event at once opens a full-screen page, and turns ads debugging on through
 * AdSettings and the Koin AdDebugInfoManager. It then reads the overlay window's summary from
 * Robolectric's window manager shadow and taps the debug button drawn on that page. The second
 * test opens the Compose JSON UI editor, checks that a parse error disables Show as banner, and
 * checks that the banner screen draws the edit with assets from its own ad file. start() and
 * stop() bracket each test with a StubBackend and clear the ad file property.
 */
package com.obtador.calculate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsNode
import androidx.viewpager.widget.ViewPager
import backend.StubBackend
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.ads.support.CalculateAdSupport
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.debug.AdDebugInfoManager
import com.welrafen.ads.debug.compose.ComposeAdBannerActivity
import com.welrafen.ads.debug.compose.ComposeDebugActivity
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.webview.WebViewActivity
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/** The ad debug tools while the app runs: the debug button and its dialog, the ticker overlay, and the JSON UI editor. */
@RunWith(RobolectricTestRunner::class)
class AdDebugToolsTest {
    private lateinit var backend: StubBackend

    @Before
    fun start() {
        backend = AppHost.startBackend()
    }

    @After
    fun stop() {
        System.clearProperty("ads.file")
        AppHost.closeAll()
        backend.stop()
    }

    @Test
    fun theDebugButtonShowsTheAdsRequestAndTheTickerCountsTheScreensAds() {
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        // The banner carries an openFullscreenAd event with immediate set, so loading the sticky
        // banner itself starts the WebViewActivity the test later follows.
        file.writeText("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "1006", "banner": {"width": 320, "height": 50, "text": "Sticky sponsor",
            "appEvents": [{"name": "openFullscreenAd", "info": {"url": "${backend.baseUrl()}/offer.html", "immediate": true}}]}}]}""")
        System.setProperty("ads.file", file.absolutePath)
        val home = AppHost.signIn(backend) as HomeActivity
        // ads debugging on, as the debug settings' switch and the ad debug screen turn it on
        AdSettings.configure(CalculateApplication.getInstance(), true, false, AdSupportedApp.Medscape, null, CalculateAdSupport(), null)
        val manager = GlobalContext.get().get<AdDebugInfoManager>()
        manager.isAdDebugButtonEnabled = true
        // Also waits for home to stop refreshing, so the pager is settled before page 2 is shown.
        AppHost.runLooper(5000) { DatabaseManager.getInstance().daoSession.dbContentItemDao.count() == 4L && !home.isRefreshing }
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppHost.runLooper(300)
        // Overlay permission is granted before the calculator opens; the ticker is read later from
        // the window manager's added views, not from an activity.
        ShadowSettings.setCanDrawOverlays(true)
        AppHost.tapText(home, "Body Mass Index (BMI)")
        val calculator = AppHost.followNext(home)!!
        manager.onDebugOverlayButtonEnabled()
        val fullScreen = AppHost.followNext(calculator) as WebViewActivity

        val windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // single() requires exactly one added window that holds textSummary, so no overlay or a
        // second overlay fails the test.
        val summary = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views
            .mapNotNull { it.findViewById<TextView>(com.welrafen.ads.R.id.textSummary) }.single().text.toString()
        // the calculator screen asked for its sticky banner, which loaded
        assertTrue(summary, summary.startsWith("1 Ad(s)") && summary.endsWith("0 | 0 | 1"))

        // The debug button is found by its tag on the full-screen page, the activity now in front.
        fullScreen.window.decorView.findViewWithTag<View>("com.welrafen.ads.debug.AdDebugBinderImpl.AdDebugButton").performClick()
        AppHost.runLooper(300)
        // Joined into one string so each contains check matches a substring of any visible view.
        val texts = AppHost.visibleText(fullScreen).joinToString("\n")
        assertTrue(texts, texts.contains("/YOUR_NETWORK_CODE/YOUR_AD_UNIT"))
        assertTrue(texts, texts.contains("320x50"))
    }

    @Test
    fun theJsonUIEditorLoadsTheSampleValidatesEditsAndShowsTheAdAsABanner() {
        AppHost.signIn(backend)
        val editor = AppHost.start(ComposeDebugActivity::class.java)
        val code = editor.findViewById<EditText>(com.welrafen.ads.R.id.editText)
        // The editor opens with a sample layout that contains PerformClickCTA.
        assertTrue(code.text.contains("PerformClickCTA"))
        val error = editor.findViewById<TextView>(com.welrafen.ads.R.id.textError)
        val showAsBanner = editor.findViewById<Button>(com.welrafen.ads.R.id.buttonShowAsBanner)
        assertTrue(showAsBanner.isEnabled)

        // An unclosed array; setting the text alone is enough to show the error and disable the
        // button.
        code.setText("{\"components\": [")
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(showAsBanner.isEnabled)

        // The {Title} placeholder is filled from the served ad's Title asset, as "Edited ad:
        // Served title" below shows.
        code.setText("""{"adTitle": "Edited", "height": 100, "components": [{"type": "text", "data": {"text": "Edited ad: {Title}"}}]}""")
        assertTrue(showAsBanner.isEnabled)
        // the banner screen's ad file serves a JSON UI ad of its own
        val type = NativeCustomFormatAdType.INTERSCROLLER_AD
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        // JSON_UI is escaped JSON inside the ad file's JSON, and formatId comes from
        // INTERSCROLLER_AD so it matches the id written to the store next.
        file.writeText("""{"/debug/unit": [{"native": {"formatId": "${type.formatId}", "assets": {"Title": "Served title",
            "JSON_UI": "{\"components\": [{\"type\": \"text\", \"data\": {\"text\": \"Served ad\"}}]}"}}}]}""")
        System.setProperty("ads.file", file.absolutePath)
        // The unit, pos and format ids the banner screen requests with are stored before the
        // click.
        AdDebugStore(editor).apply { adUnit = "/debug/unit"; pos = "1006"; adCustomFormatIds = "[\"${type.formatId}\"]" }
        showAsBanner.performClick()
        val banner = AppHost.followNext(editor)!!
        assertTrue(banner is ComposeAdBannerActivity)
        // the edit is drawn with the served ad's assets, in place of the served JSON UI
        fun texts(node: SemanticsNode): List<String> = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
        // Compose text sits in the semantics tree rather than in TextViews, so each
        // ViewRootForTest found under the decor view is read through its unmerged root.
        fun composeTexts(view: View): List<String> = ((view as? ViewRootForTest)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) } ?: emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeTexts(g.getChildAt(it)) } } ?: emptyList())
        AppHost.runLooper(5000) { "Edited ad: Served title" in composeTexts(banner.window.decorView) }
        val texts = composeTexts(banner.window.decorView)
        // The served JSON UI's own text must be absent, showing that the edit replaced it while
        // its assets were kept.
        assertTrue(texts.toString(), "Edited ad: Served title" in texts && "Served ad" !in texts)
    }
}
