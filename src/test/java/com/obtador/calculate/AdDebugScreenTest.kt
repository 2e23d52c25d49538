/*
 * Drives the ads debug menu end to end under Robolectric. Each test writes an ad file, points the
 * "ads.file" system property at it, signs in against a StubBackend and reaches the menu through
 * the home drawer's debug settings. The first test fills the menu's inputs through their dropdown
 * dialogs and checks validation and the derived parameters, sizes and format ids. It also checks
 * that each load button starts the expected screen. The second test opens a calculator so the app
 * requests its sticky banner, then reads that request back from the menu and from the Flutter
 * debug info engine over its message channel.
 */
package com.obtador.calculate

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.debug.AdDebugActivity
import com.welrafen.ads.debug.AdDebugInfoFlutterActivity
import com.welrafen.ads.debug.AdDebugInfoManager
import com.welrafen.ads.debug.compose.ComposeAdBannerActivity
import com.welrafen.ads.debug.compose.ComposeAdListActivity
import com.welrafen.ads.debug.compose.ComposeAdTypesActivity
import com.welrafen.ads.debug.sample.AdDebugActivityWithBannerAd
import com.welrafen.ads.debug.sample.AdDebugListActivityWithAds
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfo
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfoApi
import com.welrafen.ads.utils.AdTargetingSDKManager
import com.welrafen.ads.view.TextInput
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.welrafen.ads.R as AdsR

/** The ad debug screen and its Flutter debug info list, from the debug settings. */
@RunWith(RobolectricTestRunner::class)
class AdDebugScreenTest {
    /**
     * Started fresh in start() before every test and stopped in stop(); sign-in in both tests
     * talks to it.
     */
    private lateinit var backend: StubBackend

    @Before
    fun start() {
        backend = AppHost.startBackend()
    }

    @After
    fun stop() {
        // The property and the targeting flag are process-wide, so they are reset here; otherwise
        // the next test would see this test's ad file or targeting state.
        System.clearProperty("ads.file")
        AdTargetingSDKManager.setAdTargetingEnabled(false)
        AppHost.closeAll()
        backend.stop()
    }

    /**
     * The temp file is only deleted when the JVM exits, while the property pointing at it is
     * cleared in stop() after each test.
     */
    private fun useAdFile(json: String) {
        val file = File.createTempFile("ads", ".json").apply { writeText(json); deleteOnExit() }
        System.setProperty("ads.file", file.absolutePath)
    }

    /** The ads debug menu, opened from the debug settings of a debug-group user's home drawer. */
    private fun openAdDebugMenu(home: Activity): AdDebugActivity {
        // The user row is saved with debugGroups set to "ads" before the home activity is cycled
        // through pause and resume; the drawer action is performed only after that.
        UserManager.getInstance().dbUser.apply { debugGroups = "ads" }.update()
        AppHost.controllerOf(home).pause().resume()
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.debug_settings_button, 0)
        // followNext yields the activity the previous one started; the !! fails the test if the
        // debug settings screen did not open.
        val settings = AppHost.followNext(home)!!
        AppHost.tapText(settings, "Ads debug menu")
        return AppHost.followNext(settings) as AdDebugActivity
    }

    /** Opens an input's dropdown and taps the option with this text. */
    private fun pick(input: TextInput, option: String) {
        input.findViewById<View>(AdsR.id.buttonDropdown).performClick()
        // Lets the dropdown dialog appear before it is read as the latest dialog.
        AppHost.runLooper(200)
        // The dropdown must be the most recently shown dialog and an AlertDialog with a list, or
        // the cast fails.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first() throws when no item's text equals the option, so a missing option fails the test
        // rather than picking something else.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == option }
        list.performItemClick(null, index, index.toLong())
        // Lets the item click's effects reach the input before the caller reads its text.
        AppHost.runLooper(200)
    }

    @Test
    fun enteredValuesAreValidatedKeptAndLoadTheBannerAndEachSampleScreen() {
        // One ad unit maps to a list of entries; pos 2420 gets a 300x250 banner whose text the
        // banner screen must later show.
        useAdFile("""{"/8668145/profpromomobileapp": [{"pos": "2420", "banner": {"width": 300, "height": 250, "text": "Debug banner"}}]}""")
        val debug = openAdDebugMenu(AppHost.signIn(backend))
        AppHost.tapText(debug, "Test")
        val adUnit = debug.findViewById<TextInput>(AdsR.id.adUnitInput)
        val params = debug.findViewById<TextInput>(AdsR.id.adParamsInput)
        val sizes = debug.findViewById<TextInput>(AdsR.id.adSizesInput)
        val formatIds = debug.findViewById<TextInput>(AdsR.id.formatIdsInput)

        // an invalid ad unit shows its error and opens nothing
        adUnit.text = "profpromomobileapp"
        AppHost.tapText(debug, "Load Banner")
        assertTrue(AppHost.visibleText(debug).contains("Invalid Ad Unit: profpromomobileapp"))
        // No started activity proves that Load Banner stopped at the validation error.
        assertNull(shadowOf(debug).nextStartedActivity)

        // The valid unit is picked from the dropdown so the later params and sizes dropdowns offer
        // this unit's options.
        pick(adUnit, "/8668145/profpromomobileapp")
        // the pos fills the parameters, the pos's sizes and its format ids
        pick(params, "2420")
        assertEquals("""{"pos":"2420"}""", params.text)
        // Four ids, in the same order as the inline position's four native format types in
        // AdRequestRulesTest; for example, FUNDED_DRIVER on the production unit is 10000002.
        assertEquals("""["10000002","10000004","10000003","10000006"]""", formatIds.text)
        pick(sizes, "300x250")
        assertEquals("""["300x250"]""", sizes.text)
        debug.findViewById<SwitchCompat>(AdsR.id.ad_debug_input_enable_ad_debug_button).isChecked = true
        // The switch writes through to the AdDebugInfoManager singleton held by Koin, so the
        // change is visible outside this screen.
        assertTrue(KoinJavaComponent.get<AdDebugInfoManager>(AdDebugInfoManager::class.java).isAdDebugButtonEnabled)

        AppHost.tapText(debug, "Load Banner")
        val banner = AppHost.followNext(debug) as AdDebugActivityWithBannerAd
        // Waits up to 3000 ms, ending early once the condition holds; the assert that follows is
        // what fails the test if the text never appeared.
        AppHost.runLooper(3000) { AppHost.visibleText(banner).contains("Debug banner") }
        assertTrue(AppHost.visibleText(banner).contains("Debug banner"))

        // the list's ads load only where the user's consent allows targeted ads
        AdTargetingSDKManager.setAdTargetingEnabled(true)
        AppHost.tapText(debug, "Load List")
        val list = AppHost.followNext(debug) as AdDebugListActivityWithAds
        AppHost.runLooper(3000) { AppHost.visibleText(list).contains("Debug banner") }
        // Both the served banner and the list's sample rows must be visible; the visible text is
        // the failure message.
        assertTrue(AppHost.visibleText(list).toString(), AppHost.visibleText(list).containsAll(listOf("Debug banner", "Sample Data 1")))

        AppHost.tapText(debug, "Load Compose Banner")
        assertTrue(AppHost.followNext(debug) is ComposeAdBannerActivity)
        AppHost.tapText(debug, "Load Compose List")
        assertTrue(AppHost.followNext(debug) is ComposeAdListActivity)
        // the menu's ad types screen opens the same screens
        debug.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(1))
        assertTrue(AppHost.followNext(debug) is ComposeAdTypesActivity)
    }

    @Test
    fun theFlutterDebugInfoListServesTheAppsAdRequests() {
        // The calculator's sticky position 1006 is served a 320x50 banner here.
        useAdFile("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "1006", "banner": {"width": 320, "height": 50, "text": "Sticky sponsor"}}]}""")
        val home = AppHost.signIn(backend)
        // Waits until four content items are stored, so the BMI entry exists when the home pager
        // is searched.
        AppHost.runLooper(5000) { DatabaseManager.getInstance().daoSession.dbContentItemDao.count() == 4L }
        // Page 2 of the home pager is where the BMI calculator is tapped.
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppHost.runLooper(300)
        AppHost.tapText(home, "Body Mass Index (BMI)")
        val calculator = AppHost.followNext(home)!!
        AppHost.runLooper(3000) { AppHost.visibleText(calculator).contains("Sticky sponsor") }

        val debug = openAdDebugMenu(home)
        // The menu lists the calculator's earlier request as pos, ad kind, size and state.
        assertTrue(AppHost.visibleText(debug).contains("1006 Banner: 320x50 - loaded"))
        debug.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(2))
        assertTrue(AppHost.followNext(debug) is AdDebugInfoFlutterActivity)
        // The Flutter debug screen caches its engine under "ad_debug_info_engine"; the !! fails
        // the test if it was not created.
        val messenger = FlutterEngineCache.getInstance().get("ad_debug_info_engine")!!.dartExecutor.binaryMessenger
        var reply: Any? = null
        // Sends a pigeon message with no arguments; the reply is read on the next line without
        // waiting, so the test relies on the handler answering before send returns.
        BasicMessageChannel(messenger, "dev.flutter.pigeon.AdDebugInfoApi.getAdDebugInfoList", AdDebugInfoApi.codec).send(null) { reply = it }
        // Pigeon wraps the result in a list, and element 0 is the list of AdDebugInfo entries.
        val infos = (reply as List<*>)[0] as List<*>
        // The most recent entry is taken as the calculator's sticky request.
        val sticky = infos.filterIsInstance<AdDebugInfo>().last()
        assertEquals("/YOUR_NETWORK_CODE/YOUR_AD_UNIT" to "1006", sticky.adUnit to sticky.pos)
        assertEquals("320x50", sticky.resultingSizeOrNativeFormatId)
    }
}
