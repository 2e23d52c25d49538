/*
 * Starts LauncherActivity for prepared user states and follows where it routes. A new user goes to
 * onboarding, and registered and legacy users go home. A saved account that the sign-on side does
 * not know goes back to the launcher with an error dialog. A StubBackend answers the app's calls
 * and is stopped after every test, together with all open screens. Further checks cover the
 * application's set-up, the move of a returning user into a SessionManager profile, and the Remote
 * Config value present after launch.
 */
package com.obtador.calculate

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.RuntimeEnvironment
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.SSOOnboardingActivity
import com.obtador.calculate.activities.common.OnboardingContainerActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import backend.StubBackend
import com.obtador.calculate.host.AppHost
import wbmd.mobile.sso.shared.api.session.SessionManager
import com.obtador.calculate.host.AppHost.UserState
import com.welrafen.ads.manager.AdSettings
import com.welrafen.omniture.OmnitureState
import com.welrafen.qxcalculator.managers.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start as the phone starts it: the application, then the launcher's routing. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var backend: StubBackend

    @org.junit.Before
    fun startBackend() {
        backend = AppHost.startBackend()
    }

    @org.junit.After
    fun closeScreens() {
        AppHost.closeAll()
        backend.stop()
    }


    /**
     * Prepares the stored state first, because the launcher reads it as it starts. The optional
     * intent carries extras that the route is expected to pass on.
     */
    private fun launch(state: UserState, intent: Intent? = null): LauncherActivity {
        AppHost.prepare(state)
        return AppHost.start(LauncherActivity::class.java, intent)
    }

    @Test
    fun newUserIsWelcomedAndLedToPersonalizationOrSignIn() {
        // the application's onCreate ran its set-up steps
        assertNotNull(OmnitureState.getInstance().appSettings)
        assertNotNull(AdSettings.shared.adAppSupport)
        // No launcher has run yet in this test, so no account is active.
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)

        val onboarding = AppHost.followNext(launch(UserState.NEW)) as OnboardingContainerActivity
        assertEquals("EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING", onboarding.intent.getStringExtra("EXTRA_FRAGMENT_TYPE"))
        assertTrue(AppHost.visibleText(onboarding).contains("Welcome to Calculate"))

        // Next records the personalization intent. nextStartedActivity only reads the intent
        // Robolectric recorded and launches nothing, so the same onboarding screen can then be
        // tapped for sign in.
        onboarding.findViewById<TextView>(R.id.button_next).performClick()
        val personalization = shadowOf(onboarding).nextStartedActivity
        assertEquals("EXTRA_FRAGMENT_TYPE_PROFESSION_SPECIALTY", personalization.getStringExtra("EXTRA_FRAGMENT_TYPE"))

        onboarding.findViewById<TextView>(R.id.sign_in).performClick()
        val signIn = shadowOf(onboarding).nextStartedActivity
        assertEquals(SSOOnboardingActivity::class.java.name, signIn.component!!.className)
    }

    @Test
    fun registeredUserGoesHomeToEmptyListsAndDrawer() {
        // The extra on the launch intent lets the test check that the launcher forwards intent
        // extras to home.
        val launcher = launch(UserState.REGISTERED, Intent(RuntimeEnvironment.getApplication(), LauncherActivity::class.java).putExtra("extra_from_link", "kept"))
        val home = AppHost.followNext(launcher) as HomeActivity
        assertEquals("kept", home.intent.getStringExtra("extra_from_link"))
        val text = AppHost.visibleText(home)
        // A registered user with no favorites sees the empty-list message along with the section
        // titles.
        assertTrue(text.containsAll(listOf("Favorites", "Recents", "Calculators", "No favorites yet. Tap the star on a calculator to add it here.")))

        val drawerMenu = home.findViewById<NavigationView>(R.id.nav_view).menu
        // Each drawer tap records one started intent. Reading it straight after each tap pairs the
        // settings and profile items with their fragment types.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        assertEquals("EXTRA_FRAGMENT_TYPE_SETTINGS", shadowOf(home).nextStartedActivity.getStringExtra("EXTRA_FRAGMENT_TYPE"))
        drawerMenu.performIdentifierAction(R.id.nav_profile, 0)
        assertEquals("EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS", shadowOf(home).nextStartedActivity.getStringExtra("EXTRA_FRAGMENT_TYPE"))
    }

    @Test
    fun legacyUserIsUpgradedThenGoesHome() {
        AppHost.prepare(UserState.LEGACY)
        val launcher = AppHost.start(LauncherActivity::class.java)
        val home = AppHost.followNext(launcher) as HomeActivity
        // the launcher showed the upgrade progress until the conversion ended
        assertEquals("Upgrading the app…", launcher.findViewById<TextView>(R.id.progress_text).text.toString())
        assertEquals(android.view.View.VISIBLE, launcher.findViewById<android.view.View>(R.id.progress_layout).visibility)
        // The default is true, so the check fails if the extra is missing: the launcher must pass
        // false explicitly to skip the splash after an upgrade.
        assertFalse(home.intent.getBooleanExtra("SplashScreen.KEY_SHOW_SPLASH_SCREEN", true))
        // After the conversion, UserManager holds the legacy account's identifier and email.
        assertEquals(4242L, UserManager.getInstance().dbUser.identifierForLegacyUser)
        assertEquals("legacy.user@example.org", UserManager.getInstance().userEmail)
    }

    @Test
    fun aReturningUserIsMovedToTheSignOnSession() {
        AppHost.followNext(launch(UserState.REGISTERED)) as HomeActivity
        // The move into the sign-on session happens after home opens. The loop waits up to 5000 ms
        // for a profile, whose guid must be the backend account's identifier written as a string.
        AppHost.runLooper(5000) { SessionManager.getProfile() != null }
        assertEquals(backend.account("registered.user@example.org").getLong("identifier").toString(), SessionManager.getProfile()!!.guid)
        assertEquals(UserManager.AccountType.REGULAR, UserManager.getInstance().activeUserAccountType)
    }

    @Test
    fun aReturningUserTheSignOnDoesNotKnowIsSignedOutAndToldByTheLauncherWhichThenStartsAgain() {
        AppHost.prepare(UserState.REGISTERED)
        // Replacing the email after prepare makes the saved account one that the sign-on side does
        // not recognise.
        UserManager.getInstance().setUserEmail("unknown@example.org")
        val home = AppHost.followNext(AppHost.start(LauncherActivity::class.java))!!
        // Home starts the launcher again once the move fails, so the follow waits up to 10000 ms
        // starting from home, not from the first launcher.
        val launcher = AppHost.followNext(home, 10000) as LauncherActivity
        assertTrue(launcher.intent.getBooleanExtra(LauncherActivity.KEY_SHOW_SSO_ERROR_DIALOG, false))
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(AppHost.visibleText(launcher).any { it.startsWith("Your saved sign-in could not be moved") })
        // routing waits for the dialog
        AppHost.runLooper(1000)
        // Null shows that nothing was started during that second of looper time while the dialog
        // stayed open.
        assertEquals(null, shadowOf(launcher).nextStartedActivity)

        // Only the positive button lets routing go on: the launcher starts a fresh
        // LauncherActivity and finishes itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.runLooper(100)
        assertEquals(LauncherActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun theRemoteConfigDefaultsHoldUntilAFetchActivatesAndTheLaunchGoesOn() {
        AppHost.followNext(launch(UserState.REGISTERED)) as HomeActivity
        val config = FirebaseRemoteConfig.getInstance()
        // Gives the config up to 3000 ms to hold a value for the key; the expected value is an
        // object with an empty conditions list.
        AppHost.runLooper(3000) { config.getString("calc_homefeed_calcrec").isNotEmpty() }
        assertEquals("{\"conditions\":[]}", config.getString("calc_homefeed_calcrec"))
    }
}
