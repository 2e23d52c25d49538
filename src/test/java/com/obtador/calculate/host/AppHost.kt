package com.obtador.calculate.host

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.StubBackend
import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.R
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.FragmentContainerActivity
import android.view.inputmethod.EditorInfo
import java.net.HttpURLConnection
import java.net.URL
import com.welrafen.qxcalculator.model.api.APIRequest
import wbmd.mobile.sso.shared.SSOSettings
import wbmd.mobile.sso.shared.environment.ApiEnvironment
import com.welrafen.qxcalculator.managers.DataManager
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.parsedObjects.User
import com.welrafen.qxcalculator.util.legacy.LegacyUpdateHelper
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The phone's part of running the app under Robolectric: the user state to start from, made
 * through the app's own storage classes; each activity that the current one starts is started in
 * turn while the main looper runs; and what a screen shows, as text and as a PNG.
 */
object AppHost {
    enum class UserState { NEW, REGISTERED, LEGACY }

    /** Sets up the state after the application has started, as an earlier run of the app would have left it. */
    fun prepare(state: UserState) {
        val context = CalculateApplication.getContext()
        when (state) {
            UserState.NEW -> Unit
            UserState.REGISTERED -> {
                val user = User()
                user.identifier = 1001L
                user.email = "registered.user@example.org"
                user.nameFirst = "Registered"
                user.nameLast = "User"
                DataManager.getInstance().initializeUserAccount(user)?.let { throw it }
            }
            UserState.LEGACY -> context.getSharedPreferences(LegacyUpdateHelper.LEGACY_STORE_NAME, Context.MODE_PRIVATE)
                .edit().putLong(LegacyUpdateHelper.KEY_LEGACY_USER_ID, 4242L)
                .putString(LegacyUpdateHelper.KEY_LEGACY_EMAIL, "legacy.user@example.org").commit()
        }
        // the back end knows the account of a returning user, so the sign-on can move it over
        val email = if (state == UserState.LEGACY) "legacy.user@example.org" else UserManager.getInstance().userEmail
        if (state != UserState.NEW) backend?.takeIf { !it.hasAccount(email) }?.let { registerElsewhere(it, email, "secret1") }
    }

    /**
     * Starts the stand-in back end (stubs/backend) on a free loopback port and points the app's
     * API and sign-on base URLs, in every environment, at it.
     */
    private var backend: StubBackend? = null

    fun startBackend(): StubBackend {
        val backend = StubBackend.start(File(System.getProperty("backend.data", "../stubs/backend/data")))
        this.backend = backend
        APIRequest.ApiEnvironment.values().forEach { APIRequest.setBaseUrl(it, backend.apiUrl()) }
        ApiEnvironment.values().forEach { SSOSettings.setBaseUrl(it, backend.baseUrl()) }
        return backend
    }

    /** An account made on another device: registered straight with the back end. */
    fun registerElsewhere(backend: StubBackend, email: String, password: String, location: Int = 1,
                          consents: String = """[{"consent_id":"1","is_opt_in":true},{"consent_id":"2","is_opt_in":true}]""") {
        val connection = URL(backend.apiUrl() + "/user/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("""{"user":{"email":"$email","password":"$password","name_first":"Ada","name_last":"Lee","profession":{"identifier":19,"name":"Physician"},"specialty":{"identifier":1,"name":"Cardiology"},"location":{"identifier":$location},"consents":$consents}}""".toByteArray())
        }
        check(connection.responseCode == 200)
    }

    /** On a new install, the login screen of the older accounts, as AlertManager opens it. */
    fun openLogin(): Activity {
        prepare(UserState.NEW)
        followNext(start(LauncherActivity::class.java))
        return start(FragmentContainerActivity::class.java, Intent(CalculateApplication.getContext(), FragmentContainerActivity::class.java)
            .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_LOGIN))
    }

    fun submitLogin(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.email_entry).setText(email)
        login.findViewById<EditText>(R.id.password_entry).setText(password)
        login.findViewById<EditText>(R.id.password_entry).onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** Signs in with an account registered elsewhere, as a user would, and returns the home screen it lands on. */
    fun signIn(backend: StubBackend, email: String = "ada@example.org", password: String = "secret1", register: () -> Unit = { registerElsewhere(backend, email, password) }): Activity {
        register()
        val login = openLogin()
        submitLogin(login, email, password)
        return followNext(followNext(login)!!)!!
    }

    /** On a new install, signs on through the welcome screen's sign-on screen and returns it. */
    fun signOn(email: String, password: String): Activity {
        prepare(UserState.NEW)
        val welcome = followNext(start(LauncherActivity::class.java))!!
        tapText(welcome, "Sign In")
        val signOn = followNext(welcome)!!
        val inputs = mutableListOf<EditText>()
        fun collect(view: View) {
            if (view is EditText) inputs.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(signOn.window.decorView)
        inputs[0].setText(email)
        inputs[1].setText(password)
        tapText(signOn, "Sign In")
        return signOn
    }

    /** Runs the main looper, letting background work post back, for up to the given time or until done() holds. */
    fun runLooper(maxMillis: Long = 3000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + maxMillis
        while (true) {
            // the clock moves on as it would on the phone, so delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    private val started = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(activityClass) else Robolectric.buildActivity(activityClass, intent)
        started.add(controller)
        val activity = controller.setup().get()
        runLooper(300)
        return activity
    }

    /** The controller that moves a started activity through its lifecycle, as the phone does when it leaves the screen. */
    fun controllerOf(activity: Activity): ActivityController<out Activity> = started.first { it.get() === activity }

    /** Ends the run as the phone ends the app's process: every screen still open is destroyed. */
    fun closeAll() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        backend = null
    }

    /** The activity that the given one starts next (waiting up to maxMillis), started as the phone would; null if none. */
    fun followNext(from: Activity, maxMillis: Long = 30000): Activity? {
        var next: Intent? = null
        // intents with no component (the system's permission request) are the phone's own screens
        runLooper(maxMillis) {
            do { next = shadowOf(from).nextStartedActivity } while (next != null && next!!.component == null)
            next != null
        }
        val intent = next ?: return null
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return start(activityClass, intent)
    }

    /** The text of every shown view of the screen (and of its dialog, if one is up), in layout order. */
    fun visibleText(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, texts) }
        return texts
    }

    private fun collect(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = if (view is EditText && view.text.isEmpty()) view.hint else view.text
            if (!text.isNullOrBlank()) into.add(text.toString())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** Taps the shown view with this text (or the nearest tappable view around it), as a finger would. */
    fun tapText(activity: Activity, text: String) {
        val view = find(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" on screen: ${visibleText(activity)}")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        runLooper(200)
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Hands a finished screen's result back to the screen that started it for one, as the phone does. */
    fun returnResult(child: Activity, parent: Activity) {
        runLooper(5000) { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        runLooper(200)
    }

    /** Taps a button of the dialog on screen (platform or AppCompat). */
    fun clickDialogButton(which: Int) {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        runLooper(100)
    }

    /** Draws the screen into a PNG (needs native graphics). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
