/*
 * Tests the Sign in with Apple web dialog in two ways. The first shows SignInWebViewDialogFragment
 * directly and feeds its JavaScript bridge form strings by reflection, checking each parsed result
 * in order: success, state mismatch, missing fields, then cancel. The second goes through the
 * login screen against a StubBackend with an already registered account, then follows the
 * signed-in user to account details. Connectivity is set through Robolectric shadows, because the
 * dialog reports a network failure when offline.
 */
package com.obtador.calculate

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleResult
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleService
import com.beltenex.thirdpartysignon.applesso.views.SignInWebViewDialogFragment
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Sign in with Apple dialog: it opens the web flow's page and hands on what the flow's answer says. */
@RunWith(RobolectricTestRunner::class)
class AppleSignInTest {
    @After
    fun close() = AppHost.closeAll()

    /**
     * Gives the active network the internet capability; until this runs, a shown dialog ends with
     * a network failure.
     */
    private fun goOnline(activity: FragmentActivity) {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun theDialogLoadsTheFlowAndParsesItsAnswerIntoSuccessFailureOrCancel() {
        AppHost.prepare(AppHost.UserState.NEW)
        // For a new user, the screen LauncherActivity starts hosts the dialogs.
        val host = AppHost.followNext(AppHost.start(LauncherActivity::class.java)) as FragmentActivity
        val attempt = SignInWithAppleService.AuthenticationAttempt("https://appleid.apple.com/auth/authorize?state=s1", "https://calculate.example/apple", "s1")
        val results = mutableListOf<SignInWithAppleResult>()
        // Each call shows a new fragment, but all of them add to the same results list, so results
        // are read by position.
        fun show() = SignInWebViewDialogFragment.newInstance(attempt).apply {
            configure { results.add(it) }
            show(host.supportFragmentManager, "apple")
            AppHost.runLooper(200)
        }
        // offline, the flow ends at once
        show()
        // removeAt(0) empties the list, so the online dialog's results start at index 0.
        assertTrue((results.removeAt(0) as SignInWithAppleResult.NetworkFailure).error.message == "No internet connection.")

        goOnline(host)
        val webView = show().requireView() as WebView
        assertEquals(attempt.authenticationUri, shadowOf(webView).lastLoadedUrl)
        // the page at the redirect URI hands its form to the bridge, as the injected script does
        val bridge = shadowOf(webView).getJavascriptInterface("SignInWebViewClient")
        // The bridge comes back untyped, so its methods are invoked by reflection.
        fun post(form: String) = bridge.javaClass.getMethod("processFormData", String::class.java).invoke(bridge, form)
        // Only the middle part of the token is real; the expected success still carries sub and
        // email, so they are read from this payload alone.
        val payload = Base64.encodeToString("""{"sub":"apple-1","email":"ada@relay.example"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val token = "header.$payload.signature"
        // Fields are separated by |; the user JSON supplies the names, while the expected email is
        // the token's, not this JSON's.
        post("""code=c1|state=s1|id_token=$token|user={"name":{"firstName":"Ada","lastName":"Lee"},"email":"ada@example.org"}|""")
        // Its state differs from the attempt's s1, which gives the state mismatch failure.
        post("code=c1|state=forged|id_token=$token|")
        // No code or token gives the missing info failure.
        post("state=s1|")
        // Finishing without a form gives Cancel.
        bridge.javaClass.getMethod("finishWebVIew").invoke(bridge)

        assertEquals(SignInWithAppleResult.Success(token, "c1", "apple-1", "ada@relay.example", "Ada", "Lee"), results[0])
        assertEquals(listOf("state does not match", "Error, couldn't find the required info."),
            results.subList(1, 3).map { (it as SignInWithAppleResult.Failure).error.message })
        assertEquals(SignInWithAppleResult.Cancel, results[3])
        // Exactly four results, one for each form post and one for the finish.
        assertTrue(results.size == 4)
    }

    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun anAppleAnswerOnTheLoginScreenSignsInTheAccountOfItsEmail() {
        val backend = AppHost.startBackend()
        try {
            // The account exists first, so the Apple answer's email matches it.
            AppHost.registerElsewhere(backend, "ada@example.org", "secret1")
            val login = AppHost.openLogin() as FragmentActivity
            goOnline(login)
            AppHost.tapText(login, "Sign in with Apple")
            AppHost.runLooper(200)
            // The dialog is looked up under "apple_sign_in" in the child manager of the login
            // screen's only fragment.
            val dialog = login.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("apple_sign_in") as SignInWebViewDialogFragment
            val attempt = dialog.requireArguments().getParcelable<SignInWithAppleService.AuthenticationAttempt>("authenticationAttempt")!!
            // The authorization URI carries the encoded redirect URI of the same attempt.
            assertTrue(attempt.authenticationUri.contains("redirect_uri=" + android.net.Uri.encode(attempt.redirectUri)))
            val payload = Base64.encodeToString("""{"sub":"apple-1","email":"ada@example.org"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            val bridge = shadowOf(dialog.requireView() as WebView).getJavascriptInterface("SignInWebViewClient")
            // The attempt's own state is used, so the answer passes the state check.
            bridge.javaClass.getMethod("processFormData", String::class.java).invoke(bridge, "code=c1|state=${attempt.state}|id_token=h.$payload.s|")
            val next = AppHost.followNext(login)!!
            // The signed-in email is the one from the token's payload.
            assertEquals("ada@example.org", com.welrafen.qxcalculator.managers.UserManager.getInstance().userEmail)
            assertTrue(next is LauncherActivity)

            // an Apple user has no password: account details shows no Change password row, and the email edits without one
            val home = AppHost.followNext(next)!!
            home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_profile, 0)
            val details = AppHost.followNext(home)!!
            AppHost.runLooper(200)
            assertFalse(AppHost.visibleText(details).contains("Change password"))
            AppHost.tapText(details, "ada@example.org")
            assertTrue(AppHost.followNext(details) is FragmentContainerActivity)
        } finally {
            backend.stop()
        }
    }
}
