/*
 * Drives the debug settings screen under Robolectric, with a StubBackend started before each test
 * and stopped after it. The first test signs in and gives the stored user a debug group so the
 * drawer shows the debug entry. It then uses the screen's copy, crash, ads debug and ads
 * environment controls and checks what the done action saves. The second test opens the screen
 * directly while signed out and checks that the chosen API environment changes the URL built for
 * the sync request.
 */
package com.obtador.calculate

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.host.AppHost
import com.welrafen.ads.debug.AdDebugActivity
import com.welrafen.ads.manager.AdSettings
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.api.APIRequest
import com.welrafen.qxcalculator.util.SharedPreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

/** The debug settings, from the home drawer of a user in a debug group. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsTest {
    private lateinit var backend: StubBackend

    @Before
    fun start() {
        backend = AppHost.startBackend()
    }

    @After
    fun stop() {
        // Sets the API environment back to the PROD ordinal after every test, so that the QA
        // choice the signed-out test stores does not carry over into other tests.
        APIRequest.setApiEnvironment(APIRequest.ApiEnvironment.PROD.ordinal)
        AppHost.closeAll()
        backend.stop()
    }

    @Test
    fun aDebugGroupUserSetsTheAdsEnvironmentAndDebuggingAndOpensTheAdsDebugMenu() {
        val home = AppHost.signIn(backend)
        val drawer = home.findViewById<NavigationView>(R.id.nav_view).menu
        assertFalse(drawer.findItem(R.id.debug_settings_button).isVisible)
        // The debug entry stays hidden until the stored user has a debug group. The test cycles
        // the home screen through pause and resume so that the drawer reflects the updated user
        // before the visibility check.
        UserManager.getInstance().dbUser.apply { debugGroups = "ads" }.update()
        AppHost.controllerOf(home).pause().resume()
        assertTrue(drawer.findItem(R.id.debug_settings_button).isVisible)

        drawer.performIdentifierAction(R.id.debug_settings_button, 0)
        val settings = AppHost.followNext(home) as FragmentContainerActivity
        // Waits up to 2000 ms of looper time for the installation id text to be filled in, because
        // the checks below read that text.
        AppHost.runLooper(2000) { settings.findViewById<TextView>(R.id.firebase_instance_id_value).text.isNotEmpty() }
        // signed in: the API environment cannot be changed
        assertEquals(View.GONE, settings.findViewById<View>(R.id.api_environment_container).visibility)
        val installationId = settings.findViewById<TextView>(R.id.firebase_instance_id_value)
        assertTrue(installationId.text.isNotEmpty())
        // A long click copies the id, so the first item of the primary clip must equal the text
        // shown.
        installationId.performLongClick()
        val clipboard = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(installationId.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        // the force crash is left uncaught, for the crash reporter
        val crash = assertThrows(RuntimeException::class.java) { settings.findViewById<View>(R.id.force_crash).performClick() }
        // The exception propagates out of performClick, which is why assertThrows can catch it and
        // compare its message.
        assertEquals("Force Crash (Test)", crash.message)

        // the ads debug switch turns the library's debug mode on, and off again
        val debugSwitch = settings.findViewById<SwitchCompat>(R.id.ads_debug_enabler_switch)
        // Turning the switch on, off and on again shows that it writes enableDebugMode on every
        // change, not only the first. It is left on so that the done action below saves debugging
        // as true.
        debugSwitch.isChecked = true
        assertTrue(AdSettings.shared.enableDebugMode)
        debugSwitch.isChecked = false
        assertFalse(AdSettings.shared.enableDebugMode)
        debugSwitch.isChecked = true
        // Index 1 is the value expected back twice below: as the stored ads environment and as the
        // string "1" in the ad parameters.
        settings.findViewById<Spinner>(R.id.ads_environment_spinner).setSelection(1)
        // The done item saves the choices and finishes the screen. The preference checks come
        // after it because they read what it stored.
        settings.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_done))
        assertTrue(settings.isFinishing)
        assertEquals(1, SharedPreferenceHelper.getInstance().adsEnvironment)
        assertTrue(SharedPreferenceHelper.getInstance().adsDebugging)
        // the ad requests carry the chosen environment
        assertEquals("1", CalcAdParams(settings, null, null, null).getADParams()!!["env"])

        // Reopens the screen from the drawer; its Ads debug menu entry starts AdDebugActivity.
        drawer.performIdentifierAction(R.id.debug_settings_button, 0)
        val again = AppHost.followNext(home)!!
        AppHost.tapText(again, "Ads debug menu")
        assertTrue(AppHost.followNext(again) is AdDebugActivity)
    }

    @Test
    fun signedOutTheApiEnvironmentChangesTheBaseUrlTheAppCalls() {
        // Points QA at a known base URL, so the sync URL below is predictable: this base followed
        // by "/user/sync".
        APIRequest.setBaseUrl(APIRequest.ApiEnvironment.QA, "https://qa.example.org/api/v2")
        // Starts the container directly with the debug settings fragment type and no sign-in,
        // which is the case where the API environment row is visible.
        val settings = AppHost.start(FragmentContainerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity::class.java)
            .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_DEBUG_SETTINGS))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.api_environment_container).visibility)
        // The spinner position matches the enum ordinal, so selecting QA.ordinal chooses QA, and
        // the stored preference holds that same ordinal.
        settings.findViewById<Spinner>(R.id.api_environment_spinner).setSelection(APIRequest.ApiEnvironment.QA.ordinal)
        settings.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_done))
        assertEquals(APIRequest.ApiEnvironment.QA.ordinal, SharedPreferenceHelper.getInstance().apiEnvironment)
        assertEquals("https://qa.example.org/api/v2/user/sync", APIRequest.initSyncWithCalculateAccount().url)
    }
}
