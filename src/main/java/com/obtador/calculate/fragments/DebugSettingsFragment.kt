/*
 * Shows a debug screen with Firebase identifiers, ads and API environment pickers, an ad-debugging
 * switch, an ad debug menu and a forced crash, and saves the choices when Done is pressed.
 * onCreate loads the stored spinner positions, the ad-debugging flag and the login state.
 * onCreateView builds the views from those values, and onDoneButtonPressed compares the spinners
 * against them to decide what to write. The login flag, fixed at creation, controls both whether
 * the API environment is set up and whether it is saved.
 */
package com.obtador.calculate.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.CalcAdParams
import com.obtador.calculate.R
import com.obtador.calculate.activities.common.SSOOnboardingActivity
import com.obtador.calculate.ads.support.CalculateAdSupport
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.debug.AdDebugActivity
import com.welrafen.ads.manager.AdSettings
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.api.APIRequest
import com.welrafen.qxcalculator.util.SharedPreferenceHelper

class DebugSettingsFragment : QxRecyclerViewFragment(){

    /**
     * Fetched from the system on each long press of either Firebase value and kept here; it is
     * null until the first long press.
     */
    var clipboardManager: ClipboardManager? = null

    /**
     * Set once in onCreate; onCreateView and onDoneButtonPressed both depend on it keeping the
     * same value between those calls.
     */
    var isUserLoggedIn = false

    private lateinit var adsEnvSpinner: Spinner
    private lateinit var apiEnvSpinner: Spinner

    /**
     * Spinner positions loaded in onCreate. They set the initial selections and are the baseline
     * for detecting changes on Done: a stored 0 with the spinner still at 0 writes nothing.
     */
    var adsEnvironmentValue = 0
    var apiEnvironmentValue = 0

    /**
     * Mirrors the switch, but it is written to preferences only in onDoneButtonPressed.
     */
    private var isAdsDebuggingEnabled = false

    companion object {
        fun newInstance(): DebugSettingsFragment {
            return DebugSettingsFragment()
        }
    }

    override fun rebuildRowItems() {
        // We use custom layout file here, so no need to implement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.debug_settings))
        setShowDoneButton(true, false)
        adsEnvironmentValue = SharedPreferenceHelper.getInstance().adsEnvironment
        apiEnvironmentValue = SharedPreferenceHelper.getInstance().apiEnvironment
        // Any non-null active user id counts as logged in.
        isUserLoggedIn = UserManager.getInstance().activeUserId != null
        isAdsDebuggingEnabled = SharedPreferenceHelper.getInstance().adsDebugging
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.fragment_debug_settings, container, false)

        // To test Firebase Crashlytics
        val crash = rootView.findViewById<TextView>(R.id.force_crash)
        // Nothing here catches the exception, so tapping this view ends the app process.
        crash.setOnClickListener {
            throw RuntimeException("Force Crash (Test)")
        }

        // Firebase instance ID
        val firebaseInstanceIDTextView = rootView.findViewById<TextView>(R.id.firebase_instance_id_value)
        // The ID arrives asynchronously, so the text stays empty until the task succeeds (a
        // failed task has no result). Long-press copying skips an empty value.
        FirebaseInstallations.getInstance().id.addOnCompleteListener {
            if (it.isSuccessful){
                firebaseInstanceIDTextView.text = it.result
            }
        }
        // The clipboard service is looked up on every long press. Returning false leaves the long
        // click unconsumed.
        firebaseInstanceIDTextView.setOnLongClickListener {
            clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text stays empty until the installation ID task succeeds, and an empty value
            // gives no copy and no toast.
            if (firebaseInstanceIDTextView.text != null && firebaseInstanceIDTextView.text.toString().isNotEmpty()) {
                val clip: ClipData = ClipData.newPlainText("firebaseInstanceId", firebaseInstanceIDTextView.text.toString())
                clipboardManager?.setPrimaryClip(clip)
                Toast.makeText(context, R.string.debug_settings_firebase_instance_id_copied, Toast.LENGTH_SHORT).show()
            }
            false
        }

        // Firebase Push Notifications token
        val firebaseTokenTextView = rootView.findViewById<TextView>(R.id.firebase_token_value)
        // This follows the installation ID pattern: a failed token task leaves the view empty, and
        // a long press then copies nothing.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful){
                firebaseTokenTextView.text = it.result
            }
        }
        firebaseTokenTextView.setOnLongClickListener {
            clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (firebaseTokenTextView.text != null && firebaseTokenTextView.text.toString().isNotEmpty()) {
                val clip: ClipData = ClipData.newPlainText("firebasePnToken", firebaseTokenTextView.text.toString())
                clipboardManager?.setPrimaryClip(clip)
                Toast.makeText(context, R.string.debug_settings_firebase_push_token_copied, Toast.LENGTH_SHORT).show()
            }
            false
        }

        // Ads Environment
        adsEnvSpinner = rootView.findViewById(R.id.ads_environment_spinner)
        // The stored ads environment is a position in this string array, not the string itself.
        // With entries A, B, C, a stored 2 selects C. A new pick is saved only on Done.
        val adsEnvSpinnerList = resources.getStringArray(R.array.debug_settings_ads_environment_list).toList()
        val adsEnvAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, adsEnvSpinnerList)
        adsEnvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adsEnvSpinner.adapter = adsEnvAdapter
        adsEnvSpinner.setSelection(adsEnvironmentValue)

        // Ads Debug Menu
        val adDebugMenu = rootView.findViewById<TextView>(R.id.ads_debug_menu)
        adDebugMenu.setOnClickListener {
            val intent = Intent(activity, AdDebugActivity::class.java)
            startActivity(intent)
        }

        // Ads Debugging Switch
        val adsDebugSwitch = rootView.findViewById<SwitchCompat>(R.id.ads_debug_enabler_switch)
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not call AdSettings.configure.
        adsDebugSwitch.isChecked = isAdsDebuggingEnabled
        adsDebugSwitch.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // The two branches differ only in the second argument, which equals isChecked.
                // Each toggle reconfigures AdSettings at once with a new CalculateAdSupport.
                AdSettings.configure(
                    CalculateApplication.getInstance(),
                    true,
                    false,
                    AdSupportedApp.Medscape,
                    null,
                    CalculateAdSupport(),
                    null
                )
            } else {
                AdSettings.configure(
                    CalculateApplication.getInstance(),
                    false,
                    false,
                    AdSupportedApp.Medscape,
                    null,
                    CalculateAdSupport(),
                    null
                )
            }
            // Only the in-memory flag changes here. Leaving without Done keeps AdSettings
            // reconfigured while the stored preference keeps its old value.
            isAdsDebuggingEnabled = isChecked
        }

        // API Environment (only if user is logged out)
        if (!isUserLoggedIn) {
            val apiEnvLayout = rootView.findViewById<LinearLayout>(R.id.api_environment_container)
            val lastSeparator = rootView.findViewById<View>(R.id.debug_settings_last_separator)
            apiEnvLayout.visibility = View.VISIBLE
            lastSeparator.visibility = View.VISIBLE
            // apiEnvSpinner is assigned only on this branch, so it stays uninitialized for a
            // logged-in user. onDoneButtonPressed reads it only after the !isUserLoggedIn check
            // passes, because && short-circuits.
            apiEnvSpinner = rootView.findViewById(R.id.api_environment_spinner)
            val apiEnvSpinnerList = resources.getStringArray(R.array.debug_settings_api_environment_list).toList()
            val apiEnvAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, apiEnvSpinnerList)
            apiEnvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            apiEnvSpinner.adapter = apiEnvAdapter
            apiEnvSpinner.setSelection(apiEnvironmentValue)
        }

        return rootView
    }

    /**
     * The environments are saved only when a spinner position differs from the one loaded in
     * onCreate. The ad-debugging flag and the auth setup run on every press.
     */
    override fun onDoneButtonPressed() {

        // Save the ads environment, if changed
        if (adsEnvironmentValue!=adsEnvSpinner.selectedItemPosition) {
            SharedPreferenceHelper.getInstance().adsEnvironment = adsEnvSpinner.selectedItemPosition

            // Refresh global ad values in case of changes, only if user is logged in
            if (isUserLoggedIn) {
               // This assigns a function rather than a map, so CalcAdParams is consulted whenever
               // GlobalAdValues invokes it, and a null result becomes an empty HashMap. For a
               // logged-out user, globalAdData keeps its previous value.
               GlobalAdValues.instance.globalAdData = {
                    val adParams = CalcAdParams().getADParams()
                    adParams ?: HashMap()
                }
            }
        }

        // Save the API environment, if changed (and user is logged out)
        if  (!isUserLoggedIn && apiEnvironmentValue!=apiEnvSpinner.selectedItemPosition) {
            SharedPreferenceHelper.getInstance().apiEnvironment = apiEnvSpinner.selectedItemPosition
            // Passes the value read back from preferences, which was stored just above, so the
            // request layer gets the newly chosen position.
            APIRequest.setApiEnvironment(SharedPreferenceHelper.getInstance().apiEnvironment)
        }

        // Save the ads debugging option
        SharedPreferenceHelper.getInstance().adsDebugging = isAdsDebuggingEnabled

        // Runs on every Done press, whether or not any setting changed, before the host activity
        // is finished.
        SSOOnboardingActivity.setupAuthComponent(requireContext())

        // close activity
        requireActivity().finish()
    }
}
