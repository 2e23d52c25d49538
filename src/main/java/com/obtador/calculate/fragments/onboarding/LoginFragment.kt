/*
 * Collects an email and password or a Sign in with Apple result, starts a login task through
 * AccountDataManager, and reacts to each task's outcome in dataManagerMethodFinished. Every task
 * is named by a string ID that the fragment also registers for observation, which is how results
 * come back here. A successful login is followed, unless an account is being linked, by a check of
 * whether the server account exists and, if it does not, a create call. Every non-failing path
 * ends in finishAndGoBackToLauncher. Three flags decide where that method navigates: isReauthing
 * from arguments, and isLinkingAccount and shouldRestartSession, which are kept in saved state.
 */
package com.obtador.calculate.fragments.onboarding

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleResult
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleService
import com.beltenex.thirdpartysignon.applesso.views.SignInWebViewDialogFragment
import com.obtador.calculate.R
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.managers.AccountDataManager
import com.obtador.calculate.utils.CalcOmnitureHelper
import com.welrafen.qxcalculator.fragments.common.DataObserverFragment
import com.welrafen.qxcalculator.fragments.common.QxMDFragment
import com.welrafen.qxcalculator.managers.AuthManager
import com.welrafen.qxcalculator.managers.DataManager
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.QxError
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper
import com.welrafen.qxcalculator.util.SharedPreferenceHelper

class LoginFragment : DataObserverFragment() {
    private var emailEditText: EditText? = null
    private var passwordEditText: EditText? = null
    /**
     * Read from arguments in onCreate. When true, back is blocked, the logout button is visible, a
     * one-time alert appears, and logging in with a different email clears local data first.
     */
    private var isReauthing = false
    /**
     * Set to true on any recreation, so the reauth alert appears only on the first creation and
     * not, for example, after a rotation.
     */
    private var hasShownReauthAlert = false
    /**
     * Taken from needsUpgradeToUniversalAccounts on first creation and from saved state
     * afterwards; when true, the account-exists check is skipped and the user goes straight to
     * HomeActivity.
     */
    private var isLinkingAccount = false
    /**
     * Set when a reauth uses a different email, so finishAndGoBackToLauncher restarts at
     * LauncherActivity instead of just finishing.
     */
    private var shouldRestartSession = false


    /**
     * Adds this screen's five task IDs to the superclass list so that dataManagerMethodFinished
     * receives their results; a null superclass list is replaced by an empty one.
     */
    override fun getDataChangeTaskIdsToObserve(): List<String> {
        val taskIds: MutableList<String> = super.getDataChangeTaskIdsToObserve() ?: ArrayList()
        taskIds.add(TASK_ID_LOGIN)
        taskIds.add(TASK_ID_LOGIN_FB)
        taskIds.add(TASK_ID_LOGIN_APPLE)
        taskIds.add(TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST)
        taskIds.add(TASK_ID_CREATE_CALCULATE_ACCOUNT)
        return taskIds
    }

    /**
     * Routes each finished task to its next step. Returns true only when the superclass handled
     * the task, and false otherwise, including for IDs not listed here.
     */
    override fun dataManagerMethodFinished(taskId: String, success: Boolean, errors: List<QxError>, result: Bundle?): Boolean {
        if (super.dataManagerMethodFinished(taskId, success, errors, result)) {
            return true
        }

        when (taskId) {
            TASK_ID_LOGIN_APPLE,
            TASK_ID_LOGIN,
            TASK_ID_LOGIN_FB -> {
                if (success) {
                    // While linking, the account-existence check is skipped and navigation starts
                    // at once.
                    if (!isLinkingAccount) {
                        checkIfCalculateAccountExists()
                    } else {
                        finishAndGoBackToLauncher()
                    }

                    // Profile data is saved on every successful login, after navigation has
                    // already been started above.
                    CalcOmnitureHelper.saveUserProfileData()

                    // Entry events are sent only for email login.
                    if (taskId == TASK_ID_LOGIN) {
                        sendFirebaseEvents(TASK_ID_LOGIN)
                    }

                } else {
                    // On failure the saving overlay is cleared and the returned errors are shown.
                    setViewMode(QxMDFragment.ViewMode.IDLE)
                    errorLoggingIn(errors)
                }
            }
            TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST -> {
                if (success) {
                    // A missing flag reads as false, which leads to creating the account.
                    val calculateAccountExists = result?.getBoolean("DataManager.KEY_API_RESPONSE_ACCOUNT_EXISTS", false)!!
                    if (calculateAccountExists) {
                        // The account already exists. Just take user to launcher activity.
                        AccountDataManager.getInstance().setNoSyncNeededToCalculaterServer()
                        finishAndGoBackToLauncher()
                    } else {
                        createCalculateAccount()
                    }
                } else {
                    // If the check itself fails, the user still leaves this screen without any
                    // attempt to create the account.
                    finishAndGoBackToLauncher()
                }
            }
            TASK_ID_CREATE_CALCULATE_ACCOUNT -> {
                if (success) {
                    finishAndGoBackToLauncher()
                } else {
                    finishAndGoBackToLauncher()
                }
            }
        }

        return false
    }

    private fun checkIfCalculateAccountExists() {
        // Skipped while a task with the same ID is still running, so a second login result does
        // not start a duplicate check.
        if (!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST)) {
            AccountDataManager.getInstance().doesCalculateUniversalAccountExist(TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST)
        }
    }

    private fun createCalculateAccount() {
        // Same guard as the existence check, keyed on the create task's ID.
        if (!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_CREATE_CALCULATE_ACCOUNT)) {
            AccountDataManager.getInstance().syncUserWithCalculateServer(TASK_ID_CREATE_CALCULATE_ACCOUNT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments

        if (arguments != null) {
            // Without arguments, isReauthing keeps its false default.
            isReauthing = arguments.getBoolean(KEY_IS_REAUTHING)
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setTitle(getString(R.string.title_sign_in))
        setShowDoneButton(true, false)

        // Any saved state means the fragment was recreated, so the alert is treated as already
        // shown.
        hasShownReauthAlert = savedInstanceState != null

        if (savedInstanceState != null) {
            shouldRestartSession = savedInstanceState.getBoolean(KEY_RESTART_SESSION, false)
            isLinkingAccount = savedInstanceState.getBoolean(KEY_IS_UPDATING_ACCOUNT, false)
        } else {
            // On a fresh start, linking is decided from the current user's upgrade state.
            isLinkingAccount = UserManager.getInstance().needsUpgradeToUniversalAccounts()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_login, container, false)
        val scrollView = fragmentView.findViewById<View>(R.id.scroll_view)
        setContentView(scrollView)
        setSavingOverlayView(fragmentView.findViewById<View>(R.id.saving_overlay))
        emailEditText = fragmentView.findViewById(R.id.email_entry)

        // When linking, the email field is prefilled with the stored user email.
        if (UserManager.getInstance().needsUpgradeToUniversalAccounts()) {
            emailEditText?.setText(UserManager.getInstance().userEmail)
        }

        // Go to end of Text
        emailEditText?.text?.let { text ->
            val position = text.length
            emailEditText?.setSelection(position)
        }

        passwordEditText = fragmentView.findViewById(R.id.password_entry)

        // Go to end of Text
        passwordEditText?.text?.let { text ->
            val position = text.length
            passwordEditText?.setSelection(position)
        }

        // Pressing Done on the keyboard submits the form just like the toolbar button; returning
        // false lets the default editor handling run as well.
        passwordEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDoneButtonPressed()
            }
            false
        }

        val forgotPasswordButton = fragmentView.findViewById<View>(R.id.forgot_password_button)

        // The typed email is passed to the reset screen, and onActivityResult copies back any
        // non-empty email returned under KEY_EMAIL.
        forgotPasswordButton.setOnClickListener { v ->
            val email = emailEditText?.text.toString()

            val intent = Intent(activity, FragmentContainerActivity::class.java)
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_FORGOT_PW")
            intent.putExtra("KEY_EMAIL", email)
            QxFirebaseEventManager.getInstance(activity).sendEventName("clicked_forgot_password")
            startActivityForResult(intent, RESET_PASSWORD_REQUEST_CODE)
        }

        fragmentView.findViewById<View>(R.id.sign_in_with_apple).setOnClickListener {
            // The Apple client ID and redirect URL come from string resources. Success starts an
            // Apple login, cancel does nothing, and any other result shows the generic error with
            // an empty error list.
            val attempt = SignInWithAppleService.newAttempt(getString(R.string.wbmd_reg_apple_client_id), getString(R.string.wbmd_reg_apple_redirect_url))
            SignInWebViewDialogFragment.newInstance(attempt).apply {
                configure { result ->
                    when (result) {
                        is SignInWithAppleResult.Success -> loginWithApple(result.idToken, result.authorizationCode, result.userId, result.email)
                        is SignInWithAppleResult.Cancel -> {}
                        else -> errorLoggingIn(emptyList())
                    }
                }
            }.show(childFragmentManager, "apple_sign_in")
        }

        val logoutButton = fragmentView.findViewById<Button>(R.id.logout_button)

        // The logout button is visible only during reauth.
        if (!isReauthing) {
            logoutButton.visibility = View.GONE
        } else {
            logoutButton.visibility = View.VISIBLE

            // The button is shown while reauthing but has no action
            logoutButton.setOnClickListener {
            }
        }

        return fragmentView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both flags are saved so that onCreate restores them instead of asking UserManager again.
        outState.putBoolean(KEY_RESTART_SESSION, shouldRestartSession)
        outState.putBoolean(KEY_IS_UPDATING_ACCOUNT, isLinkingAccount)
    }

    override fun onResume() {
        super.onResume()

        QxFirebaseEventManager.getInstance(activity).sendScreenName(getAnalyticsScreenName())

        // If any login task is still running, for example after a rotation, the saving overlay is
        // shown again and the reauth alert is not considered.
        if (DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_LOGIN)
            || DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_LOGIN_FB)
            || DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_LOGIN_APPLE)
        ) {
            setViewMode(QxMDFragment.ViewMode.SAVING)
        } else {
            // The reauth alert appears at most once per fragment instance.
            if (isReauthing && !hasShownReauthAlert) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_needs_reauth_title)
                    .setMessage(R.string.dialog_needs_reauth_message)
                    .setPositiveButton(R.string.dismiss, null)
                    .create()
                    .show()

                hasShownReauthAlert = true
            }
        }


        val omnitureHelper = CalculateOmnitureHelper()
        val pageNames: MutableList<String> = listOf(getString(R.string.login)).toMutableList()

        omnitureHelper.sendOmniturePageView(pageNames)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the forgot-password screen, carrying a non-empty email, replaces
        // the email field.
        if (requestCode == RESET_PASSWORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val email = data?.getStringExtra("KEY_EMAIL")

            if (email != null && email.length > 0) {
                emailEditText?.setText(email)
            }
        }
    }

    override fun onBackButtonPressed(): Boolean {
        // While reauthing, returns false without sending the cancel event or calling the
        // superclass.
        if (isReauthing) {
            return false
        } else {
            QxFirebaseEventManager.getInstance(activity).sendEventName("clicked_login_cancel")
            return super.onBackButtonPressed()
        }
    }

    override fun onDoneButtonPressed() {
        QxFirebaseEventManager.getInstance(activity).sendEventName("clicked_submit_checkmark")
        val email = emailEditText?.text.toString()
        val password = passwordEditText?.text.toString()
        var errorMessage: String? = null

        // The email is checked first, so when both fields are empty only the missing-email message
        // appears.
        if (email.isEmpty()) {
            errorMessage = getString(R.string.login_missing_email)
        } else if (password.isEmpty()) {
            errorMessage = getString(R.string.login_missing_password)
        }

        if (errorMessage != null) {
            androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                .setTitle(R.string.oops)
                .setMessage(errorMessage)
                .setNegativeButton(R.string.dismiss, null)
                .create()
                .show()
        } else {
            if (isReauthing && (UserManager.getInstance().userEmail == null || UserManager.getInstance().userEmail != email)) {
                // The email that user entered is not equal to the one we currently have. Remove local info.
                AccountDataManager.getInstance().logoutLocalOnly()
                shouldRestartSession = true
            }

            loginWithEmail(email, password)
        }
    }

    override fun getAnalyticsScreenName(): String {
        return "login_screen"
    }

    override fun getStringForSavingTitle(): String? {
        return " "
    }

    private fun loginWithEmail(email: String?, password: String?) {
        // The overlay is shown before the request starts; a failure resets it to IDLE in
        // dataManagerMethodFinished.
        setViewMode(QxMDFragment.ViewMode.SAVING)

        AccountDataManager.getInstance().login(email, password, null, null, null, null, null, TASK_ID_LOGIN)
    }

    private fun loginWithApple(identityToken: String?, authorizationCode: String?, uniqueId: String?, email: String?) {
        // Only the view mode change is posted to the UI thread. If the fragment has no activity,
        // the overlay is skipped but the login still starts.
        activity?.runOnUiThread {
            this.setViewMode(QxMDFragment.ViewMode.SAVING)
        }

        // Argument slots are email, password, two Facebook values, then the Apple identity token,
        // authorization code and user id; the unused slots are null.
        AccountDataManager.getInstance().login(email, null, null, null,  identityToken,authorizationCode, uniqueId, TASK_ID_LOGIN_APPLE)
    }

    private fun loginWithFacebook(facebookAccessToken: String?, facebookId: String?) {
        setViewMode(QxMDFragment.ViewMode.SAVING)

        // A Facebook login fills only the third and fourth slots.
        AccountDataManager.getInstance().login(null, null, facebookAccessToken, facebookId, null,null,null, TASK_ID_LOGIN_FB)
    }

    private fun showLoginErrorDialog(errorType: Int, error: QxError) {
        setViewMode(QxMDFragment.ViewMode.IDLE)

        // errorType is used as a format string resource, with the error's toString as its
        // argument.
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setTitle(R.string.oops)
            .setMessage(getString(errorType, error.toString()))
            .setNegativeButton(R.string.dismiss, null)
            .create()
            .show()
    }


    private fun errorLoggingIn(errors: List<QxError>) {
        setViewMode(QxMDFragment.ViewMode.IDLE)

        // The message is the generic login error, a blank line, then all errors joined together;
        // trimIndent strips the shared leading indent.
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setTitle(R.string.oops)
            .setMessage("""
    ${getString(R.string.error_logging_in)}

    ${QxError.concatenateErrorsIntoString(errors)}
    """.trimIndent())
            .setNegativeButton(R.string.dismiss, null)
            .create()
            .show()
    }

    private fun finishAndGoBackToLauncher() {
        // The checks run in priority order: linking first, then reauth with the same email, then
        // everything else. For example, a reauth with a different email has shouldRestartSession
        // set, so it falls through to LauncherActivity.
        if (isLinkingAccount) {
            // need to specifically get back out of any stack of activities and just show home screen
            val intent = Intent(activity, HomeActivity::class.java)
            // Clearing the task drops every activity below, so only the home screen remains.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (isReauthing && !shouldRestartSession) {
            // A plain reauth just closes this screen and notifies AuthManager.
            activity?.finish()
            AuthManager.getInstance().didJustReauth()
        } else {
            val intent = Intent(activity, LauncherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // Tells LauncherActivity that sign-in has just completed.
            intent.putExtra("LauncherActivity.KEY_COMPLETED_REGISTRATION", true)
            startActivity(intent)
        }
    }

    private fun sendFirebaseEvents(taskId: String) {
        val bundle = Bundle()

        // The reentry preference takes priority over the task type; for any other task ID no event
        // is sent.
        val reentryLogin = SharedPreferenceHelper.getInstance().reentryLogin
        if (reentryLogin) {
            bundle.putString(KEY_ENTRY_SOURCE_TYPE, "reentry_login")
        } else if (taskId == TASK_ID_LOGIN) {
            bundle.putString(KEY_ENTRY_SOURCE_TYPE, "email_login")

        } else if (taskId == TASK_ID_LOGIN_FB) {
            bundle.putString(KEY_ENTRY_SOURCE_TYPE, "fb_login")
        } else {
            return
        }

        QxFirebaseEventManager.getInstance(activity).sendEventName("initial_app_entry", bundle)
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the forgot-password result.
         */
        private const val RESET_PASSWORD_REQUEST_CODE = 1

        private const val TASK_ID_LOGIN = "LoginFragment.TASK_ID_LOGIN"
        private const val TASK_ID_LOGIN_FB = "LoginFragment.TASK_ID_LOGIN_FB"
        private const val TASK_ID_LOGIN_APPLE = "LoginFragment.TASK_ID_LOGIN_APPLE"
        private const val TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST = "LoginFragment.TASK_ID_DOES_CALCULATE_SERVER_ACCNT_EXIST"
        private const val TASK_ID_CREATE_CALCULATE_ACCOUNT = "LoginFragment.TASK_ID_CREATE_CALCULATE_ACCOUNT"

        const val KEY_IS_REAUTHING = "KEY_IS_REAUTHING"
        /**
         * The constant name and the stored key differ; saved state uses the string
         * KEY_LINKING_ACCOUNT.
         */
        const val KEY_IS_UPDATING_ACCOUNT = "KEY_LINKING_ACCOUNT"
        private const val KEY_RESTART_SESSION = "KEY_RESTART_SESSION"
        private val KEY_ENTRY_SOURCE_TYPE = "entry_source_type"

        @JvmStatic
        fun newInstance(isReauthing: Boolean): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putBoolean(KEY_IS_REAUTHING, isReauthing)
            fragment.arguments = args

            return fragment
        }
    }
}
