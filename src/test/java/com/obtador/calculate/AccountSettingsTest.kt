/*
 * Robolectric tests that drive the settings, profile details, edit, unit, country and consent
 * screens of a signed-in user. After each flow they check what reached the StubBackend's account
 * record and UserManager. Each test starts its own backend and either signs in through AppHost or
 * prepares a registered user directly. Screens are opened from the home drawer or started
 * outright, and each newly started activity is taken with AppHost.followNext. Edit screens pass
 * their values back to the details screen on back press, and the backend is checked only after
 * Done finishes the screen.
 */
package com.obtador.calculate

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.fragments.account.ProfileDetailsWebviewFragment
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.utils.AdUtils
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
import org.robolectric.fakes.RoboMenuItem

/** Settings, account details with their edit screens, unit selection and consent approval, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class AccountSettingsTest {
    /**
     * Set in signIn before each test and stopped in stop after it.
     */
    private lateinit var backend: StubBackend
    /**
     * Only signInAtHome sets this, so the tests that use editScreen never touch it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun signIn() {
        // Only the backend starts here. Each test signs in by itself, because the consent-switch
        // test must register the account with extra arguments first.
        backend = AppHost.startBackend()
    }

    private fun signInAtHome(register: () -> Unit = { AppHost.registerElsewhere(backend, "ada@example.org", "secret1") }) {
        home = AppHost.signIn(backend, register = register) as HomeActivity
    }

    /**
     * Runs after every test, failed ones included, so no screen or backend is left over for the
     * next test.
     */
    @After
    fun stop() {
        AppHost.closeAll()
        backend.stop()
    }

    /**
     * Always looks up ada's address, so once the details test changes the email it reads the
     * record through backend.account with the new address instead.
     */
    private fun account() = backend.account("ada@example.org")

    /**
     * Fires the drawer item as a tap would, then returns the activity it started; the !! fails the
     * test when none was started.
     */
    private fun openFromDrawer(item: Int): Activity {
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        return AppHost.followNext(home)!!
    }

    /**
     * Chooses Done through the options-panel path, then runs the looper with a limit of 5000 until
     * the screen reports isFinishing, after which the saved values are read.
     */
    private fun done(screen: Activity) {
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_done))
        AppHost.runLooper(5000) { screen.isFinishing }
    }

    /** Flips the switch of the row with this title. */
    private fun toggle(screen: Activity, title: String) {
        // Runs the looper first so the rows are in the view tree before it is searched.
        AppHost.runLooper(100)
        var row: View = screen.window.decorView.findViewsWithText(title)
        // Climbs from the title to the nearest ancestor that holds any Switch, and the first
        // switch found depth-first under it is clicked. The loop stops at the root; if no switch
        // was found by then, the !! below throws.
        while (row.parent is ViewGroup && findSwitch(row) == null) row = row.parent as View
        findSwitch(row)!!.performClick()
    }

    /**
     * Depth-first search: returns the view itself if it is a Switch, otherwise the first Switch
     * among its children in child order, or null.
     */
    private fun findSwitch(view: View): Switch? = when (view) {
        is Switch -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSwitch(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Android's text search matches every view whose text contains the query, ignoring case, so
     * "Units" also finds "SI Units". The filter keeps the first TextView whose text is exactly the
     * title and throws NoSuchElementException when there is none.
     */
    private fun View.findViewsWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it is TextView && it.text.toString() == text }

    /** Opens an edit screen from its row (confirming the password first when asked), and returns it. */
    private fun edit(details: Activity, row: String, password: String? = null): Activity {
        AppHost.tapText(details, row)
        // When a password is given, the confirmation dialog opened by the row is filled in and
        // confirmed before the edit screen is expected.
        if (password != null) {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).findViewById<EditText>(R.id.password_edit_text).setText(password)
            AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        }
        return AppHost.followNext(details)!!
    }

    /**
     * Pressing back is how an edit screen hands over its values, and AppHost.returnResult delivers
     * that result to the details screen that the next assertions read.
     */
    private fun back(edit: Activity, details: Activity) {
        (edit as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppHost.returnResult(edit, details)
    }

    @Test
    fun settingsAreSavedOneAtATimeAndComeBackAfterARestart() {
        signInAtHome()
        // Turned on before settings open, giving the starting value that the later ads check
        // compares against.
        AdUtils.setPersonalizedADsStatus(home, java.lang.Boolean.TRUE)
        val settings = openFromDrawer(R.id.nav_settings)
        toggle(settings, "Show item descriptions")
        toggle(settings, "Enable push notifications")
        done(settings)

        // Each toggled switch lands under its own key in the account record.
        assertEquals(true, account().getBoolean("show_item_descriptions"))
        assertEquals(true, account().getBoolean("pn_enabled"))
        // saving those two leaves the personalized ads setting as it was
        assertEquals(true, AdUtils.isPersonalizedAdsEnabled(home))

        // a restart reads the user database anew
        UserManager.getInstance().loadDatabaseForCurrentUser()
        val again = openFromDrawer(R.id.nav_settings)
        AppHost.runLooper(200)
        // After the reload, expects auto-open still off and both toggled switches on, read in this
        // title order. The climb is the same as in toggle.
        assertEquals(listOf(false, true, true), listOf("Auto-open first question", "Show item descriptions", "Enable push notifications").map {
            var row: View = again.window.decorView.findViewsWithText(it)
            while (findSwitch(row) == null) row = row.parent as View
            findSwitch(row)!!.isChecked
        })
    }

    @Test
    fun theChosenUnitsComeBackToSettingsAndBecomeTheDefault() {
        signInAtHome()
        val settings = openFromDrawer(R.id.nav_settings)
        AppHost.tapText(settings, "Units")
        val units = AppHost.followNext(settings)!!
        // The chosen unit goes back to settings through AppHost.returnResult.
        AppHost.tapText(units, "SI Units")
        AppHost.returnResult(units, settings)
        // back on the settings screen, which resumes
        AppHost.controllerOf(settings).pause().resume()
        AppHost.runLooper(200)
        assertTrue(AppHost.visibleText(settings).contains("SI Units"))
        done(settings)

        // Done stores the choice as "SI" both in the local user and in the account's
        // default_units_string.
        assertEquals("SI", UserManager.getInstance().dbUser.defaultUnits)
        assertEquals("SI", account().getString("default_units_string"))
    }

    @Test
    fun editedDetailsComeBackAndDoneSavesThemOrShowsTheBackEndsError() {
        signInAtHome()
        val details = openFromDrawer(R.id.nav_profile)
        AppHost.runLooper(200)
        // The details screen shows the full name and email of the registered account.
        assertTrue(AppHost.visibleText(details).containsAll(listOf("Ada Lee", "ada@example.org")))

        val name = edit(details, "Ada Lee")
        name.findViewById<EditText>(R.id.first_name_edit_text).setText("Augusta")
        back(name, details)
        // Only the first name changed, so the full name becomes "Augusta Lee".
        assertTrue(AppHost.visibleText(details).contains("Augusta Lee"))

        // the password is asked before the email or the password changes
        AppHost.tapText(details, "ada@example.org")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).findViewById<EditText>(R.id.password_edit_text).setText("wrong")
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The wrong-password error is matched loosely, ignoring case, and the negative button
        // dismisses it.
        assertTrue(AppHost.visibleText(details).any { it.contains("incorrect", ignoreCase = true) })
        AppHost.clickDialogButton(DialogInterface.BUTTON_NEGATIVE)

        // The current password secret1 unlocks the screen, and the new password is typed twice,
        // identically.
        val password = edit(details, "Change password", "secret1")
        password.findViewById<EditText>(R.id.password_edit_text).setText("newpass9")
        password.findViewById<EditText>(R.id.password_repeat_edit_text).setText("newpass9")
        back(password, details)

        // a US user's work ZIP code is asked for before Done saves
        details.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_done))
        // Done is refused at this prompt; after the negative button dismisses it, the ZIP row is
        // edited and Done is tried again later.
        assertTrue(AppHost.visibleText(details).contains("Please enter your work ZIP code."))
        AppHost.clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        val zip = edit(details, "Work ZIP code")
        zip.findViewById<EditText>(R.id.zip_work_edit_text).setText("10001")
        back(zip, details)

        AppHost.registerElsewhere(backend, "taken@example.org", "secret1")
        val email = edit(details, "ada@example.org", "secret1")
        email.findViewById<EditText>(R.id.email_edit_text).setText("taken@example.org")
        back(email, details)
        details.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_done))
        // The server's refusal arrives through the looper, so the test waits for its exact text,
        // then confirms it with the positive button.
        AppHost.runLooper(5000) { AppHost.visibleText(details).contains("An account with this email already exists.") }
        assertTrue(AppHost.visibleText(details).contains("An account with this email already exists."))
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // The row now shows the refused address, because the edited value stayed on the details
        // screen; a second edit replaces it.
        val email2 = edit(details, "taken@example.org", "secret1")
        email2.findViewById<EditText>(R.id.email_edit_text).setText("augusta@example.org")
        back(email2, details)
        done(details)
        // After the successful save, the record sits under the new address with the name, password
        // and ZIP code from the earlier edits.
        val saved = backend.account("augusta@example.org")
        assertEquals(listOf("Augusta", "newpass9", "10001"), listOf(saved.getString("name_first"), saved.getString("password"), saved.getString("zip")))
        assertEquals("augusta@example.org", UserManager.getInstance().userEmail)
    }

    @Test
    fun aNewLocationsConsentsAreAskedOnReturnHomeAndTheAnswersUploaded() {
        signInAtHome()
        val details = openFromDrawer(R.id.nav_profile)
        // The country row shows the current location, United States, and tapping it opens the
        // picker.
        AppHost.tapText(details, "United States")
        val picker = AppHost.followNext(details)!!
        // The country list fills in through the looper, so the test waits for United Kingdom
        // before tapping it.
        AppHost.runLooper(5000) { AppHost.visibleText(picker).contains("United Kingdom") }
        AppHost.tapText(picker, "United Kingdom")
        AppHost.returnResult(picker, details)
        done(details)

        // Pausing and resuming home is what brings up the consent approval screen for the new
        // location.
        AppHost.controllerOf(home).pause().resume()
        val approval = AppHost.followNext(home)!!
        assertTrue(AppHost.visibleText(approval).containsAll(listOf("Cookies", "Data transfer")))
        AppHost.tapText(approval, "I agree to the cookies and transfer")
        AppHost.runLooper(5000) { approval.isFinishing }

        assertTrue(approval.isFinishing)
        val consents = account().getJSONArray("consents")
        // Keeps the opted-in entries and reads each id from consent_id, falling back to
        // identifier; consents 4 and 6 must be among them.
        assertTrue((0 until consents.length()).map { consents.getJSONObject(it) }.filter { it.optBoolean("is_opt_in") }
            .map { it.optString("consent_id", it.optString("identifier")) }.containsAll(listOf("4", "6")))
        // Once the consents are answered, the local user has none left to request.
        assertEquals(null, UserManager.getInstance().dbUser.consentsToRequest)
    }

    @Test
    fun theConsentSwitchesOfTheLocationBindAndTheirAnswerIsUploaded() {
        signInAtHome {
            // Registers with the extra argument 2 and a consent list built by joinToString for ids
            // 1, 2, 4, 6 and 7. This gives
            // [{"consent_id":"1","is_opt_in":true},…,{"consent_id":"7","is_opt_in":false}], so
            // only 7 starts opted out.
            AppHost.registerElsewhere(backend, "ada@example.org", "secret1", 2, listOf("1", "2", "4", "6", "7")
                .joinToString(",", "[", "]") { """{"consent_id":"$it","is_opt_in":${it != "7"}}""" })
        }
        val details = openFromDrawer(R.id.nav_profile)
        // Flipping Research surveys is expected to turn consent 7 from opted out to opted in.
        toggle(details, "Research surveys")
        done(details)

        val consents = account().getJSONArray("consents")
        // single throws unless exactly one entry has id 7.
        val research = (0 until consents.length()).map { consents.getJSONObject(it) }.single { it.optString("consent_id") == "7" }
        assertEquals(true, research.getBoolean("is_opt_in"))
    }

    /**
     * Starts FragmentContainerActivity directly with a fragment type extra, skipping the drawer;
     * tests that use it set up the user with AppHost.prepare instead of signing in.
     */
    private fun editScreen(type: String) = AppHost.start(FragmentContainerActivity::class.java,
        Intent(CalculateApplication.getContext(), FragmentContainerActivity::class.java).putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, type))

    @Test
    fun theEditScreensKeepAnInvalidEmailOrPasswordAndLetAnEmptyPasswordChangeNothing() {
        AppHost.prepare(AppHost.UserState.REGISTERED)
        val email = editScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_EDIT_EMAIL)
        // An empty field and ada@example, which has no dot after the @, both get the same refusal,
        // and the positive button closes it each time.
        for (typed in listOf("", "ada@example")) {
            email.findViewById<EditText>(R.id.email_edit_text).setText(typed)
            email.onBackPressedDispatcher.onBackPressed()
            assertTrue(AppHost.visibleText(email).contains("Please enter a valid email address."))
            AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        }
        // A refused email keeps the edit screen open.
        assertFalse(email.isFinishing)

        val password = editScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_EDIT_PASSWORD)
        // Fills both fields, presses back, and returns the text that was visible before the latest
        // dialog, if any, is dismissed.
        fun submit(first: String, repeat: String): List<String> {
            password.findViewById<EditText>(R.id.password_edit_text).setText(first)
            password.findViewById<EditText>(R.id.password_repeat_edit_text).setText(repeat)
            password.onBackPressedDispatcher.onBackPressed()
            return AppHost.visibleText(password).also { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.dismiss() }
        }
        // "abc" is below the six-character minimum named in the message.
        assertTrue(submit("abc", "abc").any { it.startsWith("Your password must be at least 6 characters") })
        assertTrue(submit("secret12", "secret13").any { it.contains("do not match", ignoreCase = true) })
        assertFalse(password.isFinishing)
        // Two empty fields close the screen with RESULT_CANCELED, so no password change is handed
        // back.
        submit("", "")
        assertTrue(password.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(password).resultCode)
    }

    @Test
    fun theProfileDetailsPageLoadsOnceTheSignOnProfileIsReady() {
        AppHost.prepare(AppHost.UserState.REGISTERED)
        val host = editScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_WEB_VIEW) as FragmentContainerActivity
        val page = ProfileDetailsWebviewFragment("https://accounts.example/account/profile?embed=1")
        // commitNow attaches the fragment synchronously, so its view exists before the looper
        // runs.
        host.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commitNow()
        AppHost.runLooper(200)
        // The fragment's root view is a WebView, and its last loaded URL must equal the given one
        // exactly, query included.
        assertEquals("https://accounts.example/account/profile?embed=1", org.robolectric.Shadows.shadowOf(page.requireView() as android.webkit.WebView).lastLoadedUrl)
        assertTrue(page.isWebviewLoaded)
    }
}
