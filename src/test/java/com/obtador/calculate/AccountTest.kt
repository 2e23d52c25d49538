/*
 * Robolectric tests of sign-in, password reset and sign-out, each run against a fresh StubBackend
 * in which the account is first registered through AppHost.registerElsewhere. They follow the
 * chain of started activities (login, then LauncherActivity, then HomeActivity or onboarding) with
 * AppHost.followNext. Along the way they check the intent extras passed on, UserManager's account
 * type and email, and what the backend recorded, namely reset requests and the number of open
 * sessions.
 */
package com.obtador.calculate

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.activities.common.OnboardingContainerActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.host.AppHost
import wbmd.mobile.sso.shared.api.session.SessionManager
import com.welrafen.qxcalculator.managers.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in, resetting the password and signing out, against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        backend = AppHost.startBackend()
    }

    @After
    fun stopBackend() {
        AppHost.closeAll()
        backend.stop()
    }

    /**
     * These helpers are thin wrappers over AppHost that supply this test's backend.
     */
    private fun registerElsewhere(email: String, password: String) = AppHost.registerElsewhere(backend, email, password)

    private fun openLogin() = AppHost.openLogin() as FragmentContainerActivity

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun submitLogin(login: Activity, email: String, password: String) = AppHost.submitLogin(login, email, password)

    @Test
    fun logInGoesHomeAsTheSignedInUser() {
        registerElsewhere("ada@example.org", "secret1")
        val login = openLogin()
        submitLogin(login, "ada@example.org", "secret1")

        // A successful sign-in passes through LauncherActivity with KEY_COMPLETED_REGISTRATION set
        // before home opens.
        val launcher = AppHost.followNext(login) as LauncherActivity
        assertTrue(launcher.intent.getBooleanExtra(LauncherActivity.KEY_COMPLETED_REGISTRATION, false))
        AppHost.followNext(launcher) as HomeActivity
        assertEquals(UserManager.AccountType.REGULAR, UserManager.getInstance().activeUserAccountType)
        assertEquals("ada@example.org", UserManager.getInstance().userEmail)
    }

    @Test
    fun wrongPasswordOrUnknownEmailShowsTheBackEndsErrorAndSignsNobodyIn() {
        registerElsewhere("ada@example.org", "secret1")
        val login = openLogin()
        submitLogin(login, "ada@example.org", "wrong-password")
        // The backend's refusal arrives through the looper, so the test waits for its exact
        // message before asserting on it.
        AppHost.runLooper(5000) { AppHost.visibleText(login).any { it.contains("The email or password is incorrect.") } }
        assertTrue(AppHost.visibleText(login).any { it.contains("The email or password is incorrect.") })
        // The negative button dismisses the error so the same login screen can be submitted again.
        AppHost.clickDialogButton(DialogInterface.BUTTON_NEGATIVE)

        submitLogin(login, "nobody@example.org", "secret1")
        AppHost.runLooper(5000) { AppHost.visibleText(login).any { it.contains("No account was found for this email.") } }
        assertTrue(AppHost.visibleText(login).any { it.contains("No account was found for this email.") })
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
        // takeIf keeps the started class name only when it is LauncherActivity, so null means the
        // launcher was not started, whether or not any other screen was.
        assertEquals(null, shadowOf(login).nextStartedActivity?.component?.className?.takeIf { it == LauncherActivity::class.java.name })
    }

    @Test
    fun forgotPasswordSendsTheResetForTheTypedEmailAndReturnsIt() {
        registerElsewhere("ada@example.org", "secret1")
        val login = openLogin()
        // The email is typed before forgot password is tapped, and the forgot screen must open
        // with it already filled in.
        type(login, R.id.email_entry, "ada@example.org")
        login.findViewById<android.view.View>(R.id.forgot_password_button).performClick()
        val forgot = AppHost.followNext(login) as FragmentContainerActivity
        assertEquals("ada@example.org", forgot.findViewById<EditText>(R.id.email_entry).text.toString())

        // The keyboard's Done action submits the reset request.
        forgot.findViewById<EditText>(R.id.email_entry).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Waits until the backend has recorded a reset and the screen is either finishing or
        // showing its confirmation dialog.
        AppHost.runLooper(5000) { backend.resetRequests.isNotEmpty() && (forgot.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true) }
        assertTrue(AppHost.visibleText(forgot).contains("A link to reset your password was sent to your email address."))
        AppHost.clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        AppHost.runLooper(1000) { forgot.isFinishing }

        // Exactly one reset was sent, for the typed address.
        assertEquals(listOf("ada@example.org"), backend.resetRequests)
        assertTrue(forgot.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).resultCode)
        // The forgot screen finishes with RESULT_OK and returns the address under KEY_EMAIL.
        assertEquals("ada@example.org", shadowOf(forgot).resultIntent.getStringExtra("KEY_EMAIL"))
    }

    @Test
    fun signOutForgetsTheSessionAndShowsOnboardingAgain() {
        registerElsewhere("ada@example.org", "secret1")
        val login = openLogin()
        submitLogin(login, "ada@example.org", "secret1")
        // Login leads to LauncherActivity, which leads to HomeActivity.
        val home = AppHost.followNext(AppHost.followNext(login)!!) as HomeActivity
        // this device's sessions (the API's and, once the account is moved over, the sign-on's),
        // beside the one of the device that registered the account
        AppHost.runLooper(5000) { SessionManager.getProfile() != null }
        assertEquals(3, backend.sessionCount())

        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logout, 0)
        // Confirms the sign-out dialog.
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Sign-out ends this device's two sessions through the looper, leaving only the
        // registering device's one.
        AppHost.runLooper(5000) { backend.sessionCount() == 1 }

        assertEquals(1, backend.sessionCount())
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
        val launcher = AppHost.followNext(home) as LauncherActivity
        // The launcher is told the user logged out, and it goes on to the main onboarding screen.
        assertTrue(launcher.intent.getBooleanExtra(LauncherActivity.KEY_IS_USER_LOGGED_OUT, false))
        val onboarding = AppHost.followNext(launcher) as OnboardingContainerActivity
        assertEquals("EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING", onboarding.intent.getStringExtra("EXTRA_FRAGMENT_TYPE"))
    }
}
