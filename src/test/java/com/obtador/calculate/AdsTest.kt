/*
 * Opens the BMI calculator with ads served from a JSON ad file named by the "ads.file" system
 * property, and checks what the screen does with them. The cases are the sticky banner and the
 * list's bottom padding, a no-fill, bidder targeting, the inline native ad, banner app events and
 * the legacy manufacturer layer. openCalculatorWithAds writes the file before sign-in, waits for
 * content sync, switches the home pager and taps the calculator, so every test starts from the
 * same screen. Tests that change process-wide ad settings restore them in finally blocks, and
 * stop() clears the property and closes activities.
 */
package com.obtador.calculate

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.StubBackend
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.IAdParams
import com.welrafen.ads.extensions.setStickyBannerAdHeight
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.metric.MetricManager
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.PosBuilder
import com.welrafen.ads.webview.WebViewActivity
import com.welrafen.ads.utils.AdTargetingSDKManager
import com.welrafen.ads.bidders.medscapeexchange.MedscapeExchangeBidder
import com.welrafen.ads.bidders.medscapeexchange.MedscapeExchangeServerUrl
import com.welrafen.ads.bidders.medscapeexchange.MedscapeExchangeSettings
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Ads on the calculator screen, answered by the ad stand-in from an ad file that each test writes. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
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

    /**
     * The property is set before sign-in so it is in place when the calculator requests ads; the
     * returned screen has had 500 ms of looper time.
     */
    private fun openCalculatorWithAds(adFile: String): android.app.Activity {
        val file = File.createTempFile("ads", ".json").apply { writeText(adFile); deleteOnExit() }
        System.setProperty("ads.file", file.absolutePath)
        val home = AppHost.signIn(backend) as HomeActivity
        // Waits for four stored content items and an idle home, so the BMI entry is on page 2 when
        // tapped.
        AppHost.runLooper(5000) { DatabaseManager.getInstance().daoSession.dbContentItemDao.count() == 4L && !home.isRefreshing }
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppHost.runLooper(300)
        AppHost.tapText(home, "Body Mass Index (BMI)")
        return AppHost.followNext(home)!!.also { AppHost.runLooper(500) }
    }

    @Test
    fun theStickyBannerShowsAtTheBottomAndTheListKeepsClearOfIt() {
        // Both positions are served; only pos 1006 is the sticky slot, and the inline banner's
        // text must not appear anywhere.
        val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [
            {"pos": "2420", "banner": {"width": 320, "height": 50, "text": "Inline sponsor"}},
            {"pos": "1006", "banner": {"width": 320, "height": 50, "text": "Sticky sponsor", "color": "#1565C0"}}]}""")
        val sticky = calculator.findViewById<FrameLayout>(R.id.sticky_ad_container)
        assertTrue(sticky.isShown)
        assertTrue(AppHost.visibleText(calculator).contains("Sticky sponsor"))
        assertTrue(AppHost.visibleText(calculator).none { it == "Inline sponsor" })
        assertTrue(sticky.height > 0)
        val list = calculator.findViewById<RecyclerView>(R.id.recycler_view)
        // The list's bottom padding equals the sticky height, so its last rows stay clear of the
        // banner.
        assertEquals(sticky.height, list.paddingBottom)
        // once the screen is closed, a later banner height no longer reaches its list
        AppHost.controllerOf(calculator).pause().stop().destroy()
        AppHost.runLooper(300)
        val closedPadding = list.paddingBottom
        AdSettings.shared.setStickyBannerAdHeight(sticky.height + 10f)
        AppHost.runLooper(300)
        assertEquals(closedPadding, list.paddingBottom)
    }

    @Test
    fun aNoFillLeavesNoGap() {
        // A 728x90 banner for the sticky position, whose sizes include 320x50, leaves the
        // container GONE and the list unpadded.
        val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "1006", "banner": {"width": 728, "height": 90, "text": "Too wide"}}]}""")
        assertEquals(android.view.View.GONE, calculator.findViewById<FrameLayout>(R.id.sticky_ad_container).visibility)
        assertEquals(0, calculator.findViewById<RecyclerView>(R.id.recycler_view).paddingBottom)
    }

    @Test
    fun theExchangesWinningBidReachesTheRequestsTargeting() {
        // The exchange's production URL and the global bidder list are process-wide, so both are
        // swapped here and restored in finally.
        val prodUrl = MedscapeExchangeServerUrl.PROD.env
        MedscapeExchangeServerUrl.PROD.env = backend.baseUrl() + "/"
        GlobalAdValues.instance.biddingProviders = arrayOf(MedscapeExchangeBidder(MedscapeExchangeSettings()))
        try {
            // served only to a request that carries the highest bid in a requested size
            val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "1006",
                "targeting": {"winnerId": "exchange-2", "mcs": "320x50", "oaw": "me"}, "banner": {"width": 320, "height": 50, "text": "Exchange winner"}}]}""")
            AppHost.runLooper(5000) { AppHost.visibleText(calculator).contains("Exchange winner") }
            assertTrue(AppHost.visibleText(calculator).contains("Exchange winner"))
        } finally {
            GlobalAdValues.instance.biddingProviders = null
            MedscapeExchangeServerUrl.PROD.env = prodUrl
        }
    }

    @Test
    fun theInlineNativeAdFollowsTheResultsAndShowsItsText() {
        // the user's consent allows targeted ads, as the consent helper sets it
        AdTargetingSDKManager.setAdTargetingEnabled(true)
        try {
            // Format id 10000002 is FUNDED_DRIVER on the production unit, one of the formats
            // listed for pos 2420.
            val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "2420", "native": {"formatId": "10000002",
                "assets": {"Title": "Inline headline", "Body": "Text of the inline ad", "CTAText": "Learn more", "Label": "Sponsored"}}}]}""")
            AppHost.runLooper(5000) { AppHost.visibleText(calculator).any { "Inline headline" in it } }
            val texts = AppHost.visibleText(calculator)
            val headline = texts.indexOfFirst { "Inline headline" in it }
            // The headline must come after the results prompt in visible order, so the ad sits
            // below the results.
            assertTrue(texts.toString(), headline > texts.indexOf("Answer all questions to see the result."))
            assertTrue(texts.toString(), texts.any { "Text of the inline ad" in it })
        } finally {
            // Reset in finally so a failed assertion does not leave targeting on for later tests.
            AdTargetingSDKManager.setAdTargetingEnabled(false)
        }
    }

    @Test
    fun aBannersAppEventsUpdateItsInfoAndOpenTheFullScreenPage() {
        val page = backend.baseUrl() + "/offer.html"
        val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "1006", "banner": {"width": 320, "height": 50, "text": "Sticky sponsor",
            "appEvents": [{"name": "adInfo", "info": {"bannerLabel": "Sponsored by Acme"}},
                          {"name": "openFullscreenAd", "info": {"url": "$page", "immediate": true, "navigationBarTitle": "Acme offer"}}]}}]}""")
        // Followed at once because the immediate openFullscreenAd event opens the page as soon as
        // the banner loads.
        val fullScreen = AppHost.followNext(calculator) as WebViewActivity
        AppHost.runLooper(500)
        // The adInfo event's bannerLabel is kept on the MetricManager singleton.
        assertEquals("Sponsored by Acme", MetricManager.instance.adAppEventAdInfo?.bannerLabel)
        assertTrue(AppHost.visibleText(fullScreen).contains("Acme offer"))
        // The page's WebView must have loaded exactly the URL from the event.
        assertEquals(page, shadowOf(fullScreen.findViewById<android.webkit.WebView>(com.welrafen.ads.R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theLegacyManLayerEventShowsTheManufacturerAdInALayer() {
        // Pos 2620 is served a 335x452 banner whose showLegacyManLayer event sends it to a layer.
        val calculator = openCalculatorWithAds("""{"/YOUR_NETWORK_CODE/YOUR_AD_UNIT": [{"pos": "2620", "banner": {"width": 335, "height": 452, "text": "Manufacturer layer",
            "appEvents": [{"name": "showLegacyManLayer", "info": "{}"}]}}]}""")
        // The request is built by hand, with the nativeUnderDrug position and empty targeting, and
        // loaded through a new AdManager rather than by the screen.
        val params = object : IAdParams {
            override val adUnitID = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT"
            override val pos = PosBuilder.nativeUnderDrug()
            override fun getADParams() = hashMapOf<String, String>()
        }
        var loaded = false
        AdManager().loadAd(calculator, params, object : IAdListener {
            override fun onAdLoaded(adContainer: AdContainer) { loaded = true }
            override fun onAdFailed(adContainer: AdContainer, errorCode: Int) {}
        })
        // Waits up to 3000 ms for the layer dialog to be showing.
        AppHost.runLooper(3000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(AppHost.visibleText(calculator).contains("Manufacturer layer"))
        // a banner taken as a manufacturer ad shows in its layer, not where it was asked for
        assertEquals(false, loaded)
    }
}
