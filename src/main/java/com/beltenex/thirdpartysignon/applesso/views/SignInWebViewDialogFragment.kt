package com.beltenex.thirdpartysignon.applesso.views

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

import com.beltenex.thirdpartysignon.R
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleResult
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleService
import com.welrafen.qxcalculator.managers.InternetConnectivityManager

/**
 * Dialog fragment containing a web view that displays the sign in with Apple view.
 */
class SignInWebViewDialogFragment : DialogFragment() {

    /**
     * Contains all the information required to authenticate.
     */
    private lateinit var authenticationAttempt: SignInWithAppleService.AuthenticationAttempt

    /**
     * Not kept in the arguments, so a recreated fragment has no callback until configure is called
     * again.
     */
    private var callback: ((SignInWithAppleResult) -> Unit)? = null
    /**
     * Only ever set to true, so once onStop has run the progress dialog is never shown again by
     * this instance.
     */
    private var isDialogDestroyed = false
    private lateinit var progressDialog: Dialog
    private lateinit var progressBar: ProgressBar
    private var connectivityManager: InternetConnectivityManager? = null

    /**
     * The view is whatever onCreateView returned, so this is null before creation or when no
     * context was available.
     */
    private fun getWebViewIfCreated(): WebView? {
        return view as? WebView
    }

    /**
     * Configures the dialog with the required callback.
     *
     * @param callback - the callback to be called when the authentication flow concludes.
     * This hides the implementation details from the caller.
     */
    fun configure(callback: (SignInWithAppleResult) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Obtain the authentication attempt from the arguments.
        authenticationAttempt =
            arguments?.getParcelable(AUTHENTICATION_ATTEMPT_KEY)!!

        // 2. Set the proper theme to the dialog.
        setStyle(STYLE_NORMAL, R.style.sign_in_with_apple_button_DialogTheme)

        // Must run before onCreateView, which reads getInstance() and throws on null with !!.
        context?.let {
            InternetConnectivityManager.initializeInstance(it)
        }
    }

    // CHECKSTYLE:OFF Lint
    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /**
         * Below code is used to check internet is available or not,
         * If net is not available then it will notify user in throwable
         */
        val internetConnectivity = InternetConnectivityManager.getInstance()?.isConnectedToInternet!!
        // Reports NetworkFailure and dismisses without building the web view.
        if (!internetConnectivity) {
            val throwable = IllegalArgumentException(getString(R.string.err_no_internet_connection))
            onCallback(SignInWithAppleResult.NetworkFailure(throwable))
            dismiss()
            return null
        }

        super.onCreateView(inflater, container, savedInstanceState)

        context?.let { context ->

            // 3. Create the progress dialog.
            progressDialog = Dialog(context)

            // Create the progress bar.
            progressBar = ProgressBar(context)

            // 4. Create the web view.
            val webView = WebView(context)

            // 5. Set the web view settings.
            webView.settings.apply {

                // Enable JS.
                javaScriptEnabled = true

                // Enable opening of dialogs via 'window.open' method.
                javaScriptCanOpenWindowsAutomatically = true
            }

            // 6. Add custom interface to the web view that will communicate with javascript.
            val signInWebViewClient =
                SignInWebViewClient(authenticationAttempt.state, ::onCallback)
            // Injected scripts reach the bridge through this global name, so the two must stay in
            // step.
            webView.addJavascriptInterface(signInWebViewClient, "SignInWebViewClient")

            // Webview communication for web chrome
            webView.webChromeClient = object : WebChromeClient() {
                // Any progress under 100 shows the spinner again, so each new page load brings it
                // back.
                override fun onProgressChanged(view: WebView, progress: Int) {
                    if (progress == 100) {
                        progressDialogVisibility(false)
                    } else {
                        progressDialogVisibility(true)
                    }
                }
            }

            // 7. Attach custom web view client that will intercept urls and arrange for
            // javascript execution.
            webView.webViewClient = UrlInterceptorWebViewClient(
                progressDialog,
                this,
                authenticationAttempt.redirectUri,
                "https://iforgot.apple.com",
                SignInWebViewClient.JS_TO_INJECT,
                SignInWebViewClient.JS_DONE_BUTTON,
                SignInWebViewClient.JS_FRAGMENT_APPLE_NUMBER_NOTIFICATION,
                SignInWebViewClient.JS_CANCEL_BUTTON_AFTER_LOGIN,
                "https://appleid.apple.com/appleauth/auth/oauth/consent?response_type=code%20"
            )

            // 8. Restore the view state, or load the sign in URL.
            if (savedInstanceState != null) {
                // Restores the state saved under WEB_VIEW_KEY. When the bundle is missing, nothing
                // is loaded.
                savedInstanceState.getBundle(WEB_VIEW_KEY)?.let {
                    webView.restoreState(it)
                }
            } else {
                // Loaded only on first creation, so recreation does not restart the flow.
                webView.loadUrl(authenticationAttempt.authenticationUri)
            }
            // 9. Return the previously created web view.
            return webView
        }
        // Without a context there is no view, so onViewCreated and setUpProgressBar do not run.
        return null
    }
    // CHECKSTYLE:ON

    /**
     * Will show or hide progress dialog base on the value.
     */
    fun progressDialogVisibility(toShow: Boolean) {

        // Hiding is always allowed. Showing is blocked after onStop so no spinner shows over a
        // stopped fragment.
        if (!toShow) {

            progressDialog.dismiss()
        } else {
            if (!isDialogDestroyed)
                progressDialog.show()
        }
    }

    /**
     * Runs only after onCreateView returned a view, so progressDialog and progressBar are
     * initialized here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // for update progress bar
        setUpProgressBar()

    }

    /**
     * An empty bundle is stored when there is no web view.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 1. Create the bundle to store the web view state in.
        val webViewBundle = Bundle()

        // 2. Save the web view state.
        getWebViewIfCreated()?.saveState(webViewBundle)

        // 3. Put the web view state bundle in the outgoing bundle.
        outState.putBundle(WEB_VIEW_KEY, webViewBundle)
    }

    override fun onStart() {
        super.onStart()

        // Set the dialog size to the maximum available size.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Back press or touch outside ends the flow as Cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCallback(SignInWithAppleResult.Cancel)
    }

    override fun onStop() {
        isDialogDestroyed = true
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onStop()
    }

    /**
     * Called by native communication layer to dismiss the dialog and execute the caller's callback.
     *
     * @param result - the authentication result.
     */
    internal fun onCallback(result: SignInWithAppleResult) {
        // 1. Dismiss the dialog.
        dialog?.dismiss()

        // 2. If callback is not there, log error.
        if (callback == null) {
            // configure was never called or the fragment was recreated. The dialog is still
            // dismissed and the result is dropped.
            Log.e(
                "SIGN_IN_WITH_APPLE",
                "Callback is not configured"
            )
            return
        }

        // 3. Invoke the callback.
        callback!!(result)
    }

    private fun setUpProgressBar() {
        // Skips setup once the fragment is detached.
        if (isAdded) {
            // 1. Show progress when starting up.
            progressBar.isIndeterminate = true
            progressBar.visibility = View.VISIBLE

            // 2. Make the progressDialog background transparent.
            progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 5. Add ProgressBar to progressDialog.
            progressDialog.setContentView(progressBar)

            // 6. Remove the dimming effect behind progressDialog.
            progressDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // 7. Add onCancel event to progressDialog.
            val fragment = this
            // Cancelling the spinner with back also cancels sign-in, but only while the fragment
            // is still attached.
            progressDialog.setOnCancelListener {
                // Report the cancellation of the authentication dialog.
                if (fragment.isAdded)
                    fragment.onCallback(SignInWithAppleResult.Cancel)
            }

        }
    }

    /**
     * Substring matches on the request URL schedule scripts in the page, and the request itself
     * always goes through the default WebViewClient handling.
     */
    class UrlInterceptorWebViewClient(
        private val progressDialog: Dialog?,
        private var fragment: SignInWebViewDialogFragment,
        private var urlToIntercept: String,
        private var forgotPasswordUri: String,
        private val javascriptToInject: String,
        private val javascriptDoneButton: String,
        private val javascriptNotificationCloseWebView: String,
        private val javascriptCancelButton: String,
        private val sucessfullLoginScreenUri: String
    ) : WebViewClient() {
        // CHECKSTYLE:OFF Lint
        @Suppress("LongMethod")
        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?
        ): WebResourceResponse? {

            // contains() also matches subresource requests, so one page can queue this script
            // several times.
            if (url != null && url.contains(urlToIntercept)) {
                // shouldInterceptRequest runs off the UI thread, so loadUrl has to be posted to
                // the web view's thread.
                view?.post {
                    //
                    // Execute the JS to inject.
                    //
                    view.loadUrl("javascript: (function() { ${javascriptToInject} } ) ()")
                }
            }

            // Hiding the cancel button after Login.
            if (url != null && url.contains(sucessfullLoginScreenUri)) {
                // The script runs 2000 ms after the request is seen, whether or not the page has
                // finished loading by then.
                view?.postDelayed({
                    view.loadUrl("javascript: (function(){ ${javascriptCancelButton} } ) ()")

                }, 2000)

            }

            //Hide Done Button javascript
            if (url != null && url.contains(forgotPasswordUri)) {
                // This and the next block match the same URL, so each match queues two scripts
                // that each run after 2000 ms.
                view?.postDelayed({
                    view.loadUrl("javascript: (function(){ ${javascriptDoneButton} } ) ()")

                }, 2000)

            }

            //Close notification javascript
            if (url != null && url.contains(forgotPasswordUri)) {

                view?.postDelayed({
                    view.loadUrl(
                        "javascript: (function(){ ${javascriptNotificationCloseWebView} } ) ()"
                    )
                }, 2000)
            }
            return super.shouldInterceptRequest(view, url)
        }

        /**
         * Any error reported here ends the flow with a connection-timeout NetworkFailure, whatever
         * the errorCode.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (fragment.isAdded) {
                if (progressDialog!!.isShowing) {
                    progressDialog.dismiss()
                }
                fragment.onCallback(
                    SignInWithAppleResult.NetworkFailure(
                        IllegalArgumentException(fragment.resources.getString(R.string.err_connection_timeout))
                    )
                )
            }
        }
        // CHECKSTYLE:ON
    }

    companion object {

        /**
         * The authentication attempt argument key.
         */
        private const val AUTHENTICATION_ATTEMPT_KEY = "authenticationAttempt"

        /**
         * The web view state key.
         */
        private const val WEB_VIEW_KEY = "webView"

        /**
         * The attempt goes into the arguments so it survives recreation, and onCreate throws if it
         * is missing.
         */
        fun newInstance(
            authenticationAttempt: SignInWithAppleService.AuthenticationAttempt
        ): SignInWebViewDialogFragment {
            val dialogFragment = SignInWebViewDialogFragment()
            val args = Bundle()
            args.putParcelable(AUTHENTICATION_ATTEMPT_KEY, authenticationAttempt)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
