/*
 * Checks the consent flow at two entry points. The first is the consent helper called directly
 * from the screen a new user reaches after the launcher. The second is the banner shown during
 * sign-on in a German locale. Each callback is collected into a list so the number of reports can
 * be counted, and dialogs are answered through AppHost. The second test follows the choice to the
 * analytics privacy status, the performance and ad-targeting switches, the back end's consent
 * updates and the analytics calls sent.
 */
package com.obtador.calculate

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.adobe.mobile.MobilePrivacyStatus
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.welrafen.ads.utils.AdTargetingSDKManager
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.onetrust.OneTrustHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

/** The consent SDK starts once per process: a second start reports at once, and accepting the banner reports once. */
@RunWith(RobolectricTestRunner::class)
class ConsentBannerTest {
    @After
    fun close() = AppHost.closeAll()

    /**
     * Gives the active network the internet capability in the connectivity shadow. Both tests call
     * this before the consent SDK starts.
     */
    private fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun aSecondStartReportsAtOnceAndTheBannerEventsArriveOnce() {
        AppHost.prepare(AppHost.UserState.NEW)
        // A new user's launcher hands on to a fragment activity, which then hosts the banner.
        val host = AppHost.followNext(AppHost.start(LauncherActivity::class.java)) as FragmentActivity
        goOnline()

        val first = mutableListOf<Boolean>()
        OneTrustHelper.initOneTrustSdkAndShowBannerActivity(host, object : OneTrustHelper.OneTrustSDKInitialized {
            override fun onSDKInitialized(success: Boolean) { first.add(success) }
        })
        // The looper run lets the SDK start and show its banner before the positive button is
        // pressed.
        AppHost.runLooper(300)
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // One successful report covers the first start and the accepted banner together.
        assertEquals(listOf(true), first)

        val second = mutableListOf<Boolean>()
        OneTrustHelper.initOneTrustSdkAndShowBannerActivity(host, object : OneTrustHelper.OneTrustSDKInitialized {
            override fun onSDKInitialized(success: Boolean) { second.add(success) }
        })
        // The second call reports true before the looper runs at all, so it did not wait for
        // another start.
        assertEquals(listOf(true), second)
        AppHost.runLooper(300)
        // the banner again: accepting reports once (the banner's hiding), as on the first start
        OneTrustHelper.showBannerIfSDKInitialised(host)
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(true, true), second)
    }

    @Test
    fun theUsersConsentSwitchesAnalyticsAndIsSentToTheSignOnServerOncePerChoice() {
        val backend = AppHost.startBackend()
        val locale = Locale.getDefault()
        // The default locale is changed for this test and restored in finally, because other tests
        // share the JVM's default.
        Locale.setDefault(Locale.GERMANY)
        try {
            // The account is made on the back end directly, so sign-on finds an existing user.
            AppHost.registerElsewhere(backend, "ada@example.org", "secret1")
            goOnline()
            val signOn = AppHost.signOn("ada@example.org", "secret1")
            // Runs the looper until the banner's accept label is on screen.
            AppHost.runLooper(5000) { AppHost.visibleText(signOn).contains("Accept All") }
            // under GDPR nothing but the strictly necessary is given before the choice
            assertEquals(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT, Config.getPrivacyStatus())
            AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            val home = AppHost.followNext(signOn) as HomeActivity
            // home once: no second start follows
            val more = generateSequence { shadowOf(signOn).nextStartedActivity }.toList()
            assertTrue(more.none { it.component?.className == HomeActivity::class.java.name })
            // Accepting all turns on both the performance SDK and ad targeting.
            assertEquals(listOf(true, true), listOf(QxFirebaseEventManager.isPerformanceSDKEnabled, AdTargetingSDKManager.isAdTargetingEnabled()))
            // Accepting sends the choice to the back end once, for this account only.
            AppHost.runLooper(3000) { backend.consentUpdates.isNotEmpty() }
            assertEquals(listOf("ada@example.org"), backend.consentUpdates)

            // The recorded analytics calls are cleared so that only what opening settings sends is
            // checked.
            Analytics.sent.clear()
            home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
            val settings = AppHost.followNext(home)!!
            // After acceptance, opening settings records a state call.
            assertTrue(Analytics.sent.any { it.startsWith("state ") })
            // Manage cookies: the preference center, performance switched off
            AppHost.tapText(settings, "Manage cookies")
            val center = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            // Clicking item 1 of the preference center's list toggles the performance choice, as
            // the isPerformanceSDKEnabled assert below shows.
            shadowOf(center.listView).performItemClick(1)
            AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            // Saving the changed choice makes a second consent update, one per choice.
            AppHost.runLooper(3000) { backend.consentUpdates.size > 1 }
            // Without performance consent the privacy status is opt-out again, and a page view
            // then sends nothing.
            assertEquals(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT, Config.getPrivacyStatus())
            assertEquals(listOf(false, true), listOf(QxFirebaseEventManager.isPerformanceSDKEnabled, AdTargetingSDKManager.isAdTargetingEnabled()))
            assertEquals(2, backend.consentUpdates.size)
            Analytics.sent.clear()
            CalculateOmnitureHelper().sendOmniturePageView(listOf("settings"))
            assertEquals(emptyList<String>(), Analytics.sent)
        } finally {
            // The locale is restored and the back end stopped even when an assert fails.
            Locale.setDefault(locale)
            backend.stop()
        }
    }
}
