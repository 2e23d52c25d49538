/*
 * Signs in on the sign-on screen against StubBackend and checks what a session leaves behind. That
 * means the stored user, keychain values, the session cookie on API calls, the sync with the
 * server and the account details screen. Each test starts with an empty SessionManager, so tokens
 * from an earlier test cannot satisfy the checks. A wrong password must leave no token, no
 * keychain entry and no account type. The last test calls SSOUtils directly to show that a refresh
 * replaces the refresh token only when the access token is missing.
 */
package com.obtador.calculate

import android.content.DialogInterface
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.common.SSOOnboardingActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.utils.cookies.SSOUtils
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.registration.keychain.KeychainManager
import com.welrafen.registration.network.RegApiManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

/** Signing in on the sign-on screen that the welcome screen opens, against the stand-in's sign-on part. */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {
    private lateinit var backend: StubBackend

    @Before
    fun start() {
        backend = AppHost.startBackend()
        SessionManager.clear()
    }

    @After
    fun stop() {
        AppHost.closeAll()
        backend.stop()
    }

    /**
     * Registers the fixed account on the backend, with the given location, before signing on. The
     * email and password passed in are checked against that account, so wrong values take the
     * failure path.
     */
    private fun signOn(email: String, password: String, location: Int = 1): SSOOnboardingActivity {
        AppHost.registerElsewhere(backend, "ada@example.org", "secret1", location)
        return AppHost.signOn(email, password) as SSOOnboardingActivity
    }

    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun theSessionIsStoredAndTheProfileBecomesTheUserWhoLandsHome() {
        val signOn = signOn("ada@example.org", "secret1", location = 4)
        // The location used here makes a consent dialog appear; the loop waits for its Accept All
        // text before the positive button is pressed.
        AppHost.runLooper(5000) { AppHost.visibleText(signOn).contains("Accept All") }
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val home = AppHost.followNext(signOn) as HomeActivity

        val user = UserManager.getInstance().dbUser
        // Comparing the values as one list reports all four in a single failure; the identifier is
        // the string 5001.
        assertEquals(listOf("5001", "Ada", "Lee", "ada@example.org"), listOf(user.identifier, user.nameFirst, user.nameLast, user.email))
        // tidMap holds JSON text, and its calculate key holds t5001.
        assertEquals("t5001", JSONObject(user.tidMap).getString("calculate"))
        assertEquals(listOf("Physician", "Cardiology"), listOf(user.profession.name, user.specialty.name))
        // the profile's main contact gives the country, which account details shows as the location
        assertEquals("ca", com.obtador.calculate.model.users.SSORegProfile().getSSOProfile()?.countryId)
        // The refresh token in the session must match the one kept in the keychain; the guid is
        // kept under pref_guid.
        assertEquals(SessionManager.get(SessionKey.REFRESH_TOKEN), KeychainManager.findValueInKeychain(KeychainManager.KEY_REFRESH_TOKEN, home))
        assertEquals("m5001", KeychainManager.findValueInKeychain("pref_guid", home))
        // the session cookie goes with the app's API calls, so the account syncs with the back end
        val cookies = SSOUtils.getInstance(home).loadForRequest((backend.apiUrl() + "/user/sync").toHttpUrl())
        // single fails if the cookie jar returns no med_session cookie or more than one for the
        // sync URL.
        assertEquals(SessionManager.getCookiesMap()["med_session"], cookies.single { it.name == "med_session" }.value)
        // Waits up to 5000 ms for the sync to clear the flag. Comparing with false also fails if
        // the flag is null.
        AppHost.runLooper(5000) { UserManager.getInstance().dbUser.needsToSyncWithCalculateServer == false }
        assertEquals(false, UserManager.getInstance().dbUser.needsToSyncWithCalculateServer)
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_profile, 0)
        val details = AppHost.followNext(home)!!
        // A short loop lets the details screen bind its texts before they are read.
        AppHost.runLooper(200)
        assertTrue(AppHost.visibleText(details).containsAll(listOf("Canada", "ada@example.org")))
        // a signed-on user has no password to confirm, so the email row opens the email editor
        AppHost.tapText(details, "ada@example.org")
        assertEquals("EXTRA_FRAGMENT_TYPE_EDIT_EMAIL", AppHost.followNext(details)!!.intent.getStringExtra("EXTRA_FRAGMENT_TYPE"))
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStoresNothing() {
        val signOn = signOn("ada@example.org", "wrong")
        AppHost.runLooper(5000) { AppHost.visibleText(signOn).contains("The email or password is incorrect.") }
        assertTrue(AppHost.visibleText(signOn).contains("The email or password is incorrect."))
        // None of the three stores may hold anything after the refusal.
        assertNull(SessionManager.get(SessionKey.AUTH_TOKEN))
        assertNull(KeychainManager.findValueInKeychain(KeychainManager.KEY_REFRESH_TOKEN, signOn))
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
    }

    @Test
    fun aSessionIsRefreshedOnlyOnceItsAccessTokenIsGone() {
        AppHost.registerElsewhere(backend, "ada@example.org", "secret1")
        val context = RuntimeEnvironment.getApplication()
        // No screen is used here; the callback is empty, and the refresh token is read right after
        // the call.
        RegApiManager.performLoginAsync("ada@example.org", "secret1", "test") {}
        val refreshToken = SessionManager.get(SessionKey.REFRESH_TOKEN)
        // Runs refreshSessionIfRequired and waits up to 5000 ms for its completion, failing if it
        // never comes.
        fun refresh() {
            var done = false
            SSOUtils().refreshSessionIfRequired(context, object : SSOUtils.SSOCompletion {
                override fun onCompletion(forceLogout: Boolean) { done = true }
            })
            AppHost.runLooper(5000) { done }
            assertTrue(done)
        }
        refresh()
        // With an access token present, no refresh happens, so the refresh token is unchanged.
        assertEquals(refreshToken, SessionManager.get(SessionKey.REFRESH_TOKEN))

        SessionManager.clear()
        // Restarts the session with only the refresh token. With no access token present, the
        // refresh must run, which replaces the refresh token and stores an access token.
        SessionManager.startSession(LoginResponse(refreshToken = refreshToken), emptyMap())
        refresh()
        assertNotEquals(refreshToken, SessionManager.get(SessionKey.REFRESH_TOKEN))
        assertNotNull(SessionManager.get(SessionKey.ACCESS_TOKEN))
    }
}
