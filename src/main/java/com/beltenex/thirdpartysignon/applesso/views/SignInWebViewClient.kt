/*
 * Receives sign-in results from a web page through JavaScript bridge methods and turns them into
 * one result type passed to a callback. The companion scripts run inside the page and call back
 * into this object through window.NAME. One script serialises every form's fields and hands them
 * to processFormData. The others call finishWebVIew when a done or cancel control is clicked or a
 * reset notice appears. processFormData reports Success only when the returned state equals the
 * one given at construction, and because the form script calls it once per form, the callback can
 * fire several times for one page.
 */
package com.beltenex.thirdpartysignon.applesso.views

import android.util.Base64
import android.webkit.JavascriptInterface
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleResult
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * expectedState is compared verbatim with the state the page returns; callback receives every
 * Success, Failure and Cancel produced here.
 */
internal class SignInWebViewClient(
    private val expectedState: String,
    private val callback: (SignInWithAppleResult) -> Unit
) {

    companion object {
        /**
         * The scripts reach this object as window.<NAME>, so it must be registered in the WebView
         * under this exact name.
         */
        const val NAME = "SignInWebViewClient"
        const val APPLE_FORGOT_PASSWORD_URI = "https://iforgot.apple.com"
        const val APPLE_SUCESSFULL_LOGIN_CONFIRM_SCREEN_URI = "https://appleid.apple.com/appleauth/auth/oauth/consent?response_type=code%20"

        private const val FORM_DATA_SEPARATOR = "|"
        private const val KEY_VALUE_SEPARATOR = "="
        private const val CODE = "code"
        private const val STATE = "state"
        private const val ID_TOKEN = "id_token"
        private const val USER = "user"

        /**
         * Javascript injected into the WebView to collect the form data and pass it to processFormData
         */
        val JS_TO_INJECT: String = """function parseForm(form){
    var values = '';
    for(var i=0 ; i< form.elements.length; i++){
        values += 
            form.elements[i].name + 
            '$KEY_VALUE_SEPARATOR' + 
            form.elements[i].value + 
            '$FORM_DATA_SEPARATOR'
    }
    window.${SignInWebViewClient.NAME}.processFormData(values);
}

for(var i=0 ; i< document.forms.length ; i++){
    parseForm(document.forms[i]);
}"""

        /**
         * Adds a listener to DONE button after selecting the Forgot Password option of the web view
         * This will dismiss the Web View Controller.
         */
        val JS_DONE_BUTTON: String = """ var buttons = document.getElementsByClassName('iforgot-btn');
 
 function closeWebView(){
     window.${SignInWebViewClient.NAME}.finishWebVIew();
 }

for(var i = 0; i < buttons.length; i++){
    buttons[i].addEventListener('click',closeWebView);
}
 """
        /**
         * Closes the flow as soon as the page already contains a web-reset-notification element,
         * without waiting for a click.
         */
        val JS_FRAGMENT_APPLE_NUMBER_NOTIFICATION = """var pTags = document.getElementsByTagName('web-reset-notification');

function closeWebView() {
    window.${SignInWebViewClient.NAME}.finishWebVIew();
}

if(document.body.querySelector('web-reset-notification') != null){
    closeWebView();
}

"""
        /**
         * Treats a click on any nav-cancel element as the user cancelling.
         */
        val JS_CANCEL_BUTTON_AFTER_LOGIN = """var cancelButton = document.getElementsByClassName('nav-cancel');

function closeWebView(){
    window.${NAME}.finishWebVIew();
}

for(var i = 0; i < cancelButton.length; i++){
    cancelButton[i].addEventListener('click',closeWebView);
}
"""
    }

    @JavascriptInterface
    fun processFormData(formData: String) {
        // The script ends every field with the separator, so "code=a|state=s|" splits to
        // ["code=a", "state=s", ""]; the empty tail matches no key.
        val params = formData.split(FORM_DATA_SEPARATOR)

        // Matching is by prefix and the first hit wins, so a field whose name merely starts with a
        // key is taken as well.
        val code = params.firstOrNull { it.startsWith(CODE) }
        var state: String? = params.firstOrNull { it.startsWith(STATE) }
        val idToken = params.firstOrNull { it.startsWith(ID_TOKEN) }
        val user = params.firstOrNull { it.startsWith(USER) }

        // Fall back to a parameter that carries the state key somewhere inside it
        if (state == null) {
            // Cuts from where the key first appears, so "xstate=s1" becomes "state=s1".
            state = params.firstOrNull { it.contains(STATE) }?.let { it.substring(it.indexOf(STATE), it.length) }
        }

        if (code != null && state != null) {
            // Only the first "=" splits name from value, so a value that itself contains "=" keeps
            // it; a field without "=" is returned whole.
            val receivedState = state.substringAfter(KEY_VALUE_SEPARATOR)
            val codeItem = code.substringAfter(KEY_VALUE_SEPARATOR)
            val authCode = idToken?.substringAfter(KEY_VALUE_SEPARATOR)

            var firstName = ""
            var lastName = ""
            var email = ""
            if (user != null) {
                // The user field holds JSON whose name object supplies the first and last names;
                // optString yields "" for any missing member.
                val userData = JSONObject(user.substringAfter(KEY_VALUE_SEPARATOR))
                userData.getJSONObject("name")
                    .let {
                        firstName = it.optString("firstName")
                        lastName = it.optString("lastName")
                    }
                email = userData.optString("email")
            }

            // The id token payload (second segment) holds the user id and e-mail
            var userId = ""
            // A token "h.p.s" yields the payload segment "p", which is decoded as URL-safe Base64
            // JSON.
            val tokenSegments = authCode?.split(".")
            if (tokenSegments != null && tokenSegments.isNotEmpty() && tokenSegments.size >= 2) {
                val bodyEncoded: String = tokenSegments[1]
                val body: String = getJson(bodyEncoded)
                JSONObject(body).apply {
                    userId = this.optString("sub")
                    // Runs after the user JSON is read, so the token's email replaces the one
                    // taken from the user field.
                    email = this.optString("email")
                }
            }

            // Success is sent only on an exact state match; otherwise the decoded data is dropped
            // and a Failure is reported.
            if (receivedState == expectedState) {
                SignInWithAppleResult.Success(authCode!!, codeItem, userId, email, firstName, lastName).also {
                    callback.invoke(it)
                }
            } else {
                SignInWithAppleResult.Failure(IllegalArgumentException("state does not match")).also {
                    callback.invoke(it)
                }
            }
        } else {
            // Reached when no code field or no state field was found, even after the fallback
            // search.
            SignInWithAppleResult.Failure(IllegalArgumentException("Error, couldn't find the required info.")).also {
                callback(it)
            }
        }
    }

    @JavascriptInterface
    fun finishWebVIew() {
        // Invoked by the three close scripts; reports Cancel with no data.
        SignInWithAppleResult.Cancel.also {
            callback(it)
        }
    }

    private fun getJson(strEncoded: String): String {
        // URL_SAFE selects the Base64 alphabet with '-' and '_', which token segments use; the
        // decoded bytes are read as UTF-8.
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }
}
