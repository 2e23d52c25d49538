/*
 * Shows two Compose ad screens one after the other, with ads loaded from a temp ad file holding a
 * banner for each of two pos values. Each screen takes its ad unit and pos from the ad debug
 * store. The store's pos is changed before the second screen starts, so the order of the steps
 * matters.
 */
package com.welrafen.ads.compose

import com.obtador.calculate.host.AppHost
import com.welrafen.ads.debug.compose.ComposeAdBannerActivity
import com.welrafen.ads.debug.compose.ComposeAdListActivity
import com.welrafen.ads.debug.sample.model.AdDebugStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The Compose ad views: a screen with a sticky banner under its content, and a list with banners among its rows, loaded through AdManager. */
@RunWith(RobolectricTestRunner::class)
class ComposeAdViewsTest {
    @After
    fun stop() {
        System.clearProperty("ads.file")
        // Also destroys every activity AppHost started, so no screen stays open into the next
        // test.
        AppHost.closeAll()
    }

    @Test
    fun composeScreensShowTheStickyBannerAndTheListsBanners() {
        val file = File.createTempFile("ads", ".json").apply { deleteOnExit() }
        file.writeText("""{"/8668145/compose_unit": [
            {"pos": "1006", "banner": {"width": 320, "height": 50, "text": "Compose sticky"}},
            {"pos": "2420", "banner": {"width": 300, "height": 250, "text": "Compose inline"}}]}""")
        System.setProperty("ads.file", file.absolutePath)
        // the parameters the ad debug screen keeps for its Compose samples
        val store = AdDebugStore(RuntimeEnvironment.getApplication())
        store.adUnit = "/8668145/compose_unit"
        store.pos = "1006"

        val stickyScreen = AppHost.start(ComposeAdBannerActivity::class.java)
        // Waits up to 5000 ms for the banner's text. The assertion then reports what was on screen
        // if it never showed.
        AppHost.runLooper(5000) { AppHost.visibleText(stickyScreen).contains("Compose sticky") }
        val texts = AppHost.visibleText(stickyScreen)
        assertTrue(texts.toString(), texts.contains("Compose sticky"))

        // Set before the list starts, so the list's banners come from the 300x250 entry.
        store.pos = "2420"
        val list = AppHost.start(ComposeAdListActivity::class.java)
        AppHost.runLooper(5000) { AppHost.visibleText(list).contains("Compose inline") }
        assertTrue(AppHost.visibleText(list).toString(), AppHost.visibleText(list).contains("Compose inline"))
    }
}
