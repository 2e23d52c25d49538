/*
 * Walks a new user from the welcome screen through personalization, the location's data transfer
 * consent and the registration type picker to the email sign-up form. It uses AppHost to tap texts
 * and to follow the next screen started. The Config qualifier runs these tests on a 411 by 891 dp
 * screen. One test signs up and checks the backend account, the REGULAR account type and the
 * stored profile. One enters invalid fields and checks the dialogs and that no account was made.
 * One removes a consent from the registration data before submitting.
 */
package com.obtador.calculate

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import backend.StubBackend
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.host.AppHost.UserState
import com.obtador.calculate.managers.AccountDataManager
import com.welrafen.qxcalculator.managers.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Onboarding sign-up with email, driven screen by screen against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignUpTest {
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

    /** Opens a picker from its row, waits for the back end's list and taps the choice. */
    private fun pick(parent: Activity, row: String, choice: String) {
        // The picker is its own screen and loads its list from the backend, so the tap waits up to
        // 5000 ms for the choice to appear. returnResult then passes the picker's result back to
        // the parent.
        AppHost.tapText(parent, row)
        val picker = AppHost.followNext(parent)!!
        AppHost.runLooper(5000) { AppHost.visibleText(picker).contains(choice) }
        AppHost.tapText(picker, choice)
        AppHost.returnResult(picker, parent)
    }

    /** Welcome → personalization → consents of the location → registration type → sign up with email. */
    private fun reachSignUpScreen(): Activity {
        // A NEW user is routed by the launcher to the welcome screen.
        AppHost.prepare(UserState.NEW)
        val welcome = AppHost.followNext(AppHost.start(LauncherActivity::class.java))!!
        AppHost.tapText(welcome, "Get Started")
        val personalization = AppHost.followNext(welcome)!!
        pick(personalization, "Add profession", "Physician")
        pick(personalization, "Add specialty", "Cardiology")
        // With United Kingdom as the location, the next screen is the consent screen showing Data
        // transfer, which is checked below.
        pick(personalization, "Add location", "United Kingdom")
        AppHost.tapText(personalization, "Continue")

        val consent = AppHost.followNext(personalization)!!
        assertEquals("EXTRA_FRAGMENT_TYPE_CONSENT", consent.intent.getStringExtra("EXTRA_FRAGMENT_TYPE"))
        assertTrue(AppHost.visibleText(consent).contains("Data transfer"))
        AppHost.tapText(consent, "I agree to the transfer")

        val typePicker = AppHost.followNext(consent)!!
        AppHost.tapText(typePicker, "Sign up with email")
        return AppHost.followNext(typePicker)!!
    }

    /**
     * Sets the four fields by id and taps Sign Up; both validation and the request start from that
     * tap.
     */
    private fun fillIn(register: Activity, first: String, last: String, email: String, password: String) {
        register.findViewById<EditText>(R.id.first_name_edit_text).setText(first)
        register.findViewById<EditText>(R.id.last_name_edit_text).setText(last)
        register.findViewById<EditText>(R.id.email_edit_text).setText(email)
        register.findViewById<EditText>(R.id.password_edit_text).setText(password)
        AppHost.tapText(register, "Sign Up")
    }

    @Test
    fun signUpWithEmailRegistersTheUserAndGoesHome() {
        val register = reachSignUpScreen()
        fillIn(register, "Ada", "Lee", "ada@example.org", "secret12")

        // On success the register screen starts the launcher, which routes to home. If no screen
        // follows, the error lists the texts still shown.
        val launcher = (AppHost.followNext(register) ?: throw AssertionError("still on: " + AppHost.visibleText(register))) as LauncherActivity
        AppHost.followNext(launcher) as HomeActivity
        assertTrue(backend.hasAccount("ada@example.org"))
        assertEquals(UserManager.AccountType.REGULAR, UserManager.getInstance().activeUserAccountType)
        val user = UserManager.getInstance().dbUser
        assertEquals("ada@example.org", user.email)
        // The specialty and location picked during personalization end up on the stored user.
        assertEquals("Cardiology", user.specialty.name)
        assertEquals("United Kingdom", user.location.name)
    }

    @Test
    fun missingNameInvalidEmailOrPasswordShowTheAppsDialogsAndRegisterNothing() {
        val register = reachSignUpScreen()
        fillIn(register, "", "Lee", "ada@example.org", "secret12")
        assertTrue(AppHost.visibleText(register).contains("Please enter your first and last name."))
        // Each dialog is closed with its positive button so that the next fillIn submits on the
        // same screen.
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        fillIn(register, "Ada", "Lee", "ada@example", "secret12")
        assertTrue(AppHost.visibleText(register).contains("Please enter a valid email address."))
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        fillIn(register, "Ada", "Lee", "ada@example.org", "abc")
        // Only the start of the message is matched, because the text goes on past the length rule.
        assertTrue(AppHost.visibleText(register).any { it.startsWith("Your password must be at least 6 characters") })

        // Gives any request a second of looper time, so that a late request would still show up in
        // the no-account check.
        AppHost.runLooper(1000)
        assertFalse(backend.hasAccount("ada@example.org"))
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
    }

    @Test
    fun aConsentTheLocationRequiresIsRefusedWhenMissing() {
        val register = reachSignUpScreen()
        // as if the consent step had been skipped: the data transfer consent is not among the answers
        AccountDataManager.getInstance().registrationUser.consents.removeAll { it.identifier == "6" }
        fillIn(register, "Ada", "Lee", "ada@example.org", "secret12")

        // The refusal arrives after submission, so the wait is up to 5000 ms; the message names
        // the consent by its title.
        AppHost.runLooper(5000) { AppHost.visibleText(register).any { it.contains("must be accepted") } }
        assertTrue(AppHost.visibleText(register).any { it.contains("The Data transfer must be accepted.") })
        assertFalse(backend.hasAccount("ada@example.org"))
        assertEquals(UserManager.AccountType.NONE, UserManager.getInstance().activeUserAccountType)
    }
}
