/*
 * Opens the sign-on screen as a new user and taps its passkey buttons. The biometric shadow
 * reports whether strong biometric authentication is available, and the platform credential
 * service is marked unavailable. With a strong biometric, each passkey action ends in a message on
 * the screen: the backend's answer for an account with no passkey or an unknown email, or the
 * app's own failure when no provider answers the credential prompt. No auth token is stored in any
 * of these cases. Without a strong biometric, no passkey text is shown at all.
 */
package com.obtador.calculate

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.widget.EditText
import backend.StubBackend
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.host.AppHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowServiceManager
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

/** Passkeys on the sign-on screen: offered only with a strong biometric; with no credential provider each ends in the app's failure. */
@RunWith(RobolectricTestRunner::class)
class PasskeyTest {
    private lateinit var backend: StubBackend

    @After
    fun stop() {
        AppHost.closeAll()
        backend.stop()
    }

    /**
     * Every test must call this before stop() runs, because stop() reads the lateinit backend,
     * which is only assigned here.
     */
    private fun openSignOn(biometric: Boolean): android.app.Activity {
        backend = AppHost.startBackend()
        // Clears any session so the screen opens signed out and the final null-token check covers
        // only what this test stored.
        SessionManager.clear()
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(biometric)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // a device with no credential provider: no credential service and no Play services one
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // The account exists on the backend without a passkey, which is why the passkey sign-in
        // below gets the no-passkey message.
        AppHost.registerElsewhere(backend, "ada@example.org", "secret1")
        AppHost.prepare(AppHost.UserState.NEW)
        val welcome = AppHost.followNext(AppHost.start(LauncherActivity::class.java))!!
        AppHost.tapText(welcome, "Sign In")
        return AppHost.followNext(welcome)!!
    }

    /**
     * Taps the button, then waits up to 5000 ms for the expected text. If the wait runs out, the
     * assertion message prints all the visible text.
     */
    private fun tapAndWait(screen: android.app.Activity, button: String, expected: String) {
        AppHost.tapText(screen, button)
        AppHost.runLooper(5000) { AppHost.visibleText(screen).contains(expected) }
        assertTrue(AppHost.visibleText(screen).toString(), AppHost.visibleText(screen).contains(expected))
    }

    @Test
    fun creatingAndUsingAPasskeyEndInTheFailureResultAndStoreNothing() {
        val signOn = openSignOn(biometric = true)
        // A depth-first search for the first EditText under a view, used to reach the email field
        // without an id. It returns null if the tree has none, and the `!!` below then fails.
        fun firstInput(view: android.view.View): EditText? = view as? EditText
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstInput(group.getChildAt(it)) } }
        firstInput(signOn.window.decorView)!!.setText("ada@example.org")
        // the account has no passkey yet: the server's code 3 and message
        tapAndWait(signOn, "Sign In with a Passkey", "No passkey is registered for this account.")
        // the server's options reach the credential prompt, which no provider answers
        tapAndWait(signOn, "Create a Passkey", "No create options available.")
        // An email with no account on the backend gets the server's no-account message instead of
        // the prompt failure.
        firstInput(signOn.window.decorView)!!.setText("bob@example.org")
        tapAndWait(signOn, "Create a Passkey", "No account was found for this email.")
        assertNull(SessionManager.get(SessionKey.AUTH_TOKEN))
    }

    @Test
    fun withoutAStrongBiometricNoPasskeyIsOffered() {
        val signOn = openSignOn(biometric = false)
        // Any visible text containing Passkey fails this check, not just the two button labels,
        // while the plain Sign In stays.
        assertFalse(AppHost.visibleText(signOn).any { "Passkey" in it })
        assertTrue(AppHost.visibleText(signOn).contains("Sign In"))
    }
}
