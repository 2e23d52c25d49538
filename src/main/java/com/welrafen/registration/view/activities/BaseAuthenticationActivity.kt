/*
 * Builds its sign-in form in code in onCreate, with no layout resource. The Sign In button sends a
 * tracking action and runs RegApiManager's blocking login on a new thread, then handles the result
 * on the UI thread. The passkey buttons are added only when PasskeyManager reports AVAILABLE, and
 * they run in lifecycleScope through usePasskey. Both paths end in the subclass's onLoginSuccess
 * or in the message shown in errorText.
 */
package com.welrafen.registration.view.activities

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrafen.registration.R
import com.welrafen.registration.keychain.KeychainManager
import com.welrafen.registration.network.RegApiManager
import com.welrafen.registration.omniture.OmnitureActionCallDataModel
import com.welrafen.registration.omniture.OmniturePageViewDataModel
import com.welrafen.registration.passkey.PassKeyResult
import com.welrafen.registration.passkey.PasskeyFeatureStatus
import com.welrafen.registration.passkey.PasskeyManager
import kotlinx.coroutines.launch
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

/**
 * Plain stand-in for the sign-on library's sign-in screen (the sign-on service is not rebuilt):
 * an email and password form that logs in through RegApiManager and hands the result to the app.
 * The social sign-in options are kept as the app sets them; the form offers email only, and, where
 * the device can use passkeys, creating one and signing in with one (PasskeyManager).
 */
abstract class BaseAuthenticationActivity : AppCompatActivity() {
    var canShowKeyChain = false
    /**
     * Read only when a login succeeds, so setting it any time before the tap takes effect. When
     * true, the refresh token is saved, which makes KeychainManager.isUserLoggedIn true on later
     * launches.
     */
    var shouldSaveCredentials = false
    var enableSocialSignIn = false
    var enableFacebookSignIn = false
    var enableGoogleSignIn = false
    var enableAppleSignIn = false

    /**
     * Assigned in onCreate before any button exists, so every result handler can write to it.
     */
    private lateinit var errorText: TextView

    abstract fun onLoginSuccess(loginResponse: LoginResponse)
    abstract fun sendOmniturePageViewCall(omniturePageDataModel: OmniturePageViewDataModel)
    abstract fun sendOmnitureActionCall(omnitureActionDataModel: OmnitureActionCallDataModel)
    abstract fun markDeferredOmnitureAction(omnitureActionDataModel: OmnitureActionCallDataModel)
    abstract fun clearUserOmnitureData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = EditText(this).apply { hint = "Email"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        val password = EditText(this).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        errorText = TextView(this)
        val signIn = Button(this).apply { text = "Sign In" }
        // The tracking action is sent before login, even when both fields are empty.
        signIn.setOnClickListener {
            sendOmnitureActionCall(OmnitureActionCallDataModel("sign-in", "email"))
            login(email.text.toString(), password.text.toString())
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(email)
            addView(password)
            addView(signIn)
            // Availability is checked once, when the activity is created; a biometric enrolled
            // later shows the passkey buttons only after the activity is recreated.
            if (PasskeyManager(this@BaseAuthenticationActivity).checkFeatureAvailable() == PasskeyFeatureStatus.AVAILABLE) {
                addView(Button(context).apply {
                    text = "Sign In with a Passkey"
                    // The email is read when the button is tapped, together with the four
                    // registration string resources.
                    setOnClickListener { usePasskey { onResult -> authenticatePasskey(email.text.toString(), getString(R.string.wbmd_reg_channel), getString(R.string.wbmd_reg_workflow), getString(R.string.wbmd_reg_client), getString(R.string.wbmd_reg_scode), onResult) } }
                })
                addView(Button(context).apply {
                    text = "Create a Passkey"
                    setOnClickListener { usePasskey { onResult -> generatePasskey(email.text.toString(), getString(R.string.wbmd_reg_channel), getString(R.string.wbmd_reg_workflow), getString(R.string.wbmd_reg_client), getString(R.string.wbmd_reg_scode), onResult) } }
                })
            }
            addView(errorText)
        })
        sendOmniturePageViewCall(OmniturePageViewDataModel(listOf("sign-in")))
    }

    /**
     * The call is a suspend extension on a fresh PasskeyManager that takes the result handler, so
     * each button only names the operation and its arguments. The coroutine belongs to the
     * activity's lifecycle and is cancelled when the activity is destroyed.
     */
    private fun usePasskey(call: suspend PasskeyManager.((PassKeyResult) -> Unit) -> Unit) {
        lifecycleScope.launch {
            PasskeyManager(this@BaseAuthenticationActivity).call { result ->
                when (result) {
                    is PassKeyResult.Success -> result.data?.let { onLoginSuccess(it) }
                    is PassKeyResult.Failure -> errorText.text = result.message
                    // Loading clears any earlier error message.
                    PassKeyResult.Loading -> errorText.text = ""
                }
            }
        }
    }

    private fun login(email: String, password: String) {
        Thread {
            RegApiManager.performLoginAsync(email, password, packageName) { result ->
                runOnUiThread {
                    // The check on data is what makes the data!! below hold.
                    if (result.status == ApiResponseStatus.SUCCESS && result.data != null) {
                        if (shouldSaveCredentials) {
                            // Reads the token that RegApiManager.login stored when it started the
                            // session, before this callback ran.
                            KeychainManager.saveValueToKeychain(this, KeychainManager.KEY_REFRESH_TOKEN, SessionManager.get(SessionKey.REFRESH_TOKEN))
                        }
                        onLoginSuccess(result.data!!)
                    } else {
                        // The message comes from SSOHttpClient.errorMessage: the server's
                        // "message" field, the exception's text, or "Request failed".
                        errorText.text = result.message
                    }
                }
            }
        }.start()
    }
}
