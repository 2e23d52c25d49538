/*
 * Lets a user choose how to register (email, Facebook or Sign in with Apple) and sends the email
 * and Apple choices to the email sign-up screen in OnboardingContainerActivity. onCreate prepares
 * the shared registration user held by AccountDataManager. The click handlers then fill in or
 * clear that user before showRegisterScreen starts the activity. When UserManager reports that an
 * upgrade to universal accounts is needed, the title, subtitle and terms text switch to the
 * account-link wording. Otherwise registration state must already exist, or the host activity is
 * closed. The container and saving overlay views passed to the base fragment are switched with
 * setViewMode during the Facebook and Apple flows.
 */
package com.obtador.calculate.fragments.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.beltenex.thirdpartysignon.applesso.SignInWithAppleResult
import com.beltenex.thirdpartysignon.applesso.SignInWithAppleService
import com.beltenex.thirdpartysignon.applesso.views.SignInWebViewDialogFragment
import com.obtador.calculate.R
import com.obtador.calculate.activities.common.OnboardingContainerActivity
import com.obtador.calculate.managers.AccountDataManager
import com.welrafen.qxcalculator.fragments.common.DataObserverFragment
import com.welrafen.qxcalculator.fragments.common.QxMDFragment
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.QxError
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper
import com.welrafen.qxcalculator.util.CrashLogger

import java.util.ArrayList

/**
 * Provides options to register with email or Facebook.
 */
class OnboardingRegistrationTypePickerFragment : DataObserverFragment() {

    private val KEY_ENTRY_SOURCE_TYPE = "entry_source_type"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In the upgrade case the registration user is seeded once from the stored database user.
        // The hasInitRegistrationVars check stops a second onCreate from resetting the shared
        // registration state and copying the database user over it again.
        if (UserManager.getInstance().needsUpgradeToUniversalAccounts()) {

            if (!AccountDataManager.getInstance().hasInitRegistrationVars) {
                AccountDataManager.getInstance().initializeRegistrationMode()

                // At this point, init DB User values
                AccountDataManager.getInstance().registrationUser.copyFromDbUser(
                        UserManager.getInstance().getDbUser())
            }
        } else {
            // Without an upgrade, registration must already have been initialised
            if (!AccountDataManager.getInstance().hasInitRegistrationVars) {
                // With no registration state and no upgrade pending there is nothing to pick a
                // type for, so the host activity is finished and the rest of onCreate is skipped.
                requireActivity().finish()
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_onboarding_registration_type_picker, container, false)
        // The same upgrade check is made again here and below for the terms text, so all three
        // views follow the UserManager state at the time the view is created.
        if (UserManager.getInstance().needsUpgradeToUniversalAccounts()) {
            val title = fragmentView.findViewById<TextView>(R.id.title)
            title.setText(R.string.account_link_title)

            val subTitle = fragmentView.findViewById<TextView>(R.id.sub_title)
            subTitle.setText(R.string.create_account_link_sub_title)
        }

        // The container and overlay views are handed to the base fragment before any click handler
        // can call setViewMode.
        setContentView(fragmentView.findViewById(R.id.container_view))
        setSavingOverlayView(fragmentView.findViewById(R.id.saving_overlay))

        val signUpWithEmailButton = fragmentView.findViewById<AppCompatButton>(R.id.sign_up_with_email)
        signUpWithEmailButton.setOnClickListener {
            // Prevent fields from coming from Facebook supplied values
            AccountDataManager.getInstance().registrationUser.facebookAccessToken = null
            AccountDataManager.getInstance().registrationUser.facebookId = null

            CrashLogger.getInstance().leaveBreadcrumb("register with email")

            showRegisterScreen()
        }

        val signUpWithFBButton = fragmentView.findViewById<AppCompatButton>(R.id.sign_up_with_facebook)

        // Sends the screen and click events to Firebase and shows the saving state.
        signUpWithFBButton.setOnClickListener { v ->
            QxFirebaseEventManager.getInstance(activity).sendScreenName("create_account_fb_screen")
            QxFirebaseEventManager.getInstance(activity).sendEventName("clicked_sign_up_fb")
            setViewMode(QxMDFragment.ViewMode.SAVING)
        }

        fragmentView.findViewById<AppCompatButton>(R.id.sign_up_with_apple).setOnClickListener {
            // Each tap builds a new attempt from the client id and redirect URL in resources and
            // shows the web sign-in dialog in the child fragment manager under the tag
            // "apple_sign_in". The callback sends Success to appleLoginCompleted, does nothing on
            // Cancel and treats any other result as a failure, showing the Apple login error.
            val attempt = SignInWithAppleService.newAttempt(getString(R.string.wbmd_reg_apple_client_id), getString(R.string.wbmd_reg_apple_redirect_url))
            SignInWebViewDialogFragment.newInstance(attempt).apply {
                configure { result ->
                    when (result) {
                        is SignInWithAppleResult.Success -> appleLoginCompleted(result.idToken, result.authorizationCode, result.userId, result.email, result.firstName, result.lastName)
                        is SignInWithAppleResult.Cancel -> {}
                        else -> showLoginErrorDialog(R.string.registration_error_logging_in_to_apple, null)
                    }
                }
            }.show(childFragmentManager, "apple_sign_in")
        }

        val termsOfServiceTextView = fragmentView.findViewById<TextView>(R.id.terms_textview)
        // The consent text is shown as HTML only in the upgrade case; in every other case the view
        // is removed from the layout.
        if (UserManager.getInstance().needsUpgradeToUniversalAccounts()) {
            termsOfServiceTextView.visibility = View.VISIBLE

            setTextViewHTML(termsOfServiceTextView, getString(R.string.sign_up_consent))
        } else {
            termsOfServiceTextView.visibility = View.GONE
        }

        return fragmentView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning from the email screen sends the screen name and
        // the "Reg | Signup" page view again.
        QxFirebaseEventManager.getInstance(activity).sendScreenName(getAnalyticsScreenName())

        //OMNITURE
        val omnitureHierarchyItems = ArrayList<String>()

        omnitureHierarchyItems.add(getString(R.string.reg))
        omnitureHierarchyItems.add(getString(R.string.signup))

        val omnitureHelper = CalculateOmnitureHelper()

        // Signup: Reg | Signup
        omnitureHelper.sendOmniturePageView(omnitureHierarchyItems)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getAnalyticsScreenName(): String {
        return "create_account_with_screen"
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun showLoginErrorDialog(errorTextResId: Int, qxError: QxError?) {
        // The view returns to IDLE before the dialog appears, so the saving overlay is not left
        // behind it. The message resource is formatted with the error's text as its only argument.
        setViewMode(QxMDFragment.ViewMode.IDLE)

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.oops)
        builder.setMessage(getString(errorTextResId, qxError.toString()))
        builder.setNegativeButton(R.string.dismiss, null)

        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun showRegisterScreen() {
        // Both the email and the Apple paths end here, and the new screen works from whatever the
        // AccountDataManager registration user holds by then. The extra passes the value that
        // requests the email sign-up fragment.
        val onboardingContainerActivity = Intent(activity, OnboardingContainerActivity::class.java)
        onboardingContainerActivity.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_SIGN_UP_W_EMAIL")

        QxFirebaseEventManager.getInstance(activity).sendEventName("clicked_sign_up_email")
        startActivity(onboardingContainerActivity)
    }

	private fun appleLoginCompleted(identityToken: String?, authorizationCode: String?, uniqueId: String?,
                                     email: String?, firstName: String?, lastName: String?) {

        // Copies the Apple result into the shared registration user. Any field may be null and is
        // stored as given, replacing earlier values.
        AccountDataManager.getInstance().registrationUser.nameFirst = firstName
        AccountDataManager.getInstance().registrationUser.nameLast = lastName
        AccountDataManager.getInstance().registrationUser.email = email
        AccountDataManager.getInstance().registrationUser.appleIdentityToken = identityToken
        AccountDataManager.getInstance().registrationUser.appleAuthorizationCode = authorizationCode
        AccountDataManager.getInstance().registrationUser.appleUniqueId = uniqueId

        val handler = Handler()

        // The register screen opens after 500 ms and the view returns to IDLE after 1000 ms, so
        // the mode changes only after the new activity has been started. The isAdded checks skip
        // either step if the fragment has been removed in the meantime.
        handler.postDelayed({
            CrashLogger.getInstance().leaveBreadcrumb("register with facebook")

            if (isAdded) showRegisterScreen()
        }, 500)

        handler.postDelayed({ if (isAdded) setViewMode(QxMDFragment.ViewMode.IDLE) }, 1000)
	}

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingRegistrationTypePickerFragment {
            val fragment = OnboardingRegistrationTypePickerFragment()
            return fragment
        }
    }
}
