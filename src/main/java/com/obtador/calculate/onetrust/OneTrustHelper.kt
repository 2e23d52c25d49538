/*
 * Starts a consent SDK once, shows its consent banner, and switches groups of app SDKs on or off
 * to match the consent given for each category. initOneTrustSdkAndShowBannerActivity checks
 * connectivity and the session profile and then calls checkAndInitOneTrustSDK. On a successful
 * start that method applies stored consent, and 100 ms later it shows the banner if required and
 * registers this object for banner and preference-center events. The caller's
 * OneTrustSDKInitialized callback is held in a shared field and invoked by the start path and by
 * several event handlers. Consent changes arrive through registerBroadcastReceiver and
 * onConsentChange, and like the startup pass they go through enableSDKsForCategory to
 * configurators from the factory.
 */
package com.obtador.calculate.onetrust

import android.content.Context
import android.os.Handler
import android.util.Log

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import com.obtador.calculate.CalculateApplication
import com.welrafen.omniture.pulsepoint.manager.PulsePointState
import com.welrafen.onetrust.listener.OneTrustConsentListener
import com.welrafen.onetrust.listener.OneTrustEventListener
import com.welrafen.onetrust.manager.OneTrustManager
import com.welrafen.onetrust.model.ClientInfo
import com.welrafen.onetrust.model.CustomUIParam
import com.welrafen.onetrust.model.TypefaceAttribute
import com.welrafen.onetrust.model.UserTemplate
import com.welrafen.qxcalculator.managers.InternetConnectivityManager
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences
import com.welrafen.registration.R
import com.welrafen.registration.keychain.KeychainManager

import wbmd.mobile.sso.shared.api.model.login.Profile
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

/**
 * Process-wide singleton, so the callback field, the started flag and the configurator factory are
 * shared by every caller and every event.
 */
object OneTrustHelper : OneTrustConsentListener, OneTrustEventListener {
    internal var TAG: String? = "OneTrustHelper"
    /**
     * Built once with the object, so each category's configurator instance is reused for every
     * enable or disable call.
     */
    private val sdkConfiguratorFactory = OneTrustSDKConfiguratorFactory()
    /**
     * Overwritten on every checkAndInitOneTrustSDK call, so the latest caller receives all later
     * reports, including those from banner and preference-center events.
     */
    var sdkInitialized: OneTrustSDKInitialized? = null
    /**
     * Set true only inside the success branch of the start callback. While it stays false, each
     * call tries to start the SDK again.
     */
    var isSDKInitialised: Boolean = false

    /**
     * Stores the callback before the early return, so an already-started SDK still reports true to
     * the new caller. The guid is parsed as a Long: "12345" becomes 12345L, and a non-numeric guid
     * becomes null, so the SDK starts without an identifier.
     */
    private fun checkAndInitOneTrustSDK(activity: FragmentActivity, guid: String? = null, sdkInitialized: OneTrustSDKInitialized? = null) {
        this.sdkInitialized = sdkInitialized
        if (isSDKInitialised) {
            sdkInitialized?.onSDKInitialized(true)
            return
        }
        OneTrustManager.startAndSyncSDK(
            activity,
            ClientInfo("cdn.cookielaw.org", "YOUR_ONETRUST_APP_ID", "en"),
            guid?.toLongOrNull(),
            CustomUIParam("ot_ui_params", getTypefaceAttributeList(activity))
        ) { success, response ->
            if (success) {
                // Started once: a later call reports success at once instead of starting the SDK
                // and adding this listener again.
                isSDKInitialised = true
                // Applies stored consent before the banner check, so SDKs match the choices
                // already saved.
                enableAppSDKsIfConsentGivenAndUserTemplate()
                Log.d(TAG, "SUCCESS")
                Log.d("Success -> %s", response.responseMessage)
                // The Handler is bound to the looper of the thread that runs this result callback.
                // It runs the banner check and listener registration 100 ms after success.
                val handler = Handler()
                handler.postDelayed({
                    startBannerActivityIfRequired(activity)
                    // Registered only on the success path, so event callbacks start only after a
                    // successful start.
                    OneTrustManager.addEventListener(this)
                }, 100)
            } else {
                Log.d(TAG, "FAILURE")
                Log.d("Failure -> %s", response.responseMessage)
                // Failure reports false and leaves isSDKInitialised false, so the next call
                // retries the start.
                sdkInitialized?.onSDKInitialized(false)
            }
        }
    }

    /**
     * For a logged-in user whose registration status is not "partial", SDKs are set only when the
     * template name is not "Global" and its type is not "CCPA". A null template passes both
     * checks. For example, a logged-in, fully registered user with template "Global" gets no SDK
     * changes here. Logged-out or partial users always get the full pass.
     */
    internal fun enableAppSDKsIfConsentGivenAndUserTemplate(){
        val userTemplate: UserTemplate? = OneTrustManager.currentUserTemplate()
        if(KeychainManager.isUserLoggedIn(CalculateApplication.getContext()) && SessionManager.get(SessionKey.REGISTRATION_STATUS) != "partial" ) {
            if (userTemplate?.name != "Global" && userTemplate?.type != "CCPA" ) {
                enableAppSDKsIfConsentGiven()
            }
        }else{
            enableAppSDKsIfConsentGiven()
        }
    }

    /**
     * Walks every category mapping and pushes the consent the SDK currently holds for its group
     * id. The consent is read twice per category: once for the log and once for the call.
     */
    private fun enableAppSDKsIfConsentGiven() {
        for (oneTrustCategorySDKMapping in OneTrustCategorySDKMapping.values()) {
            Log.d(TAG+"consent",oneTrustCategorySDKMapping.value+"->"+OneTrustManager.isConsentGivenForGroupId(oneTrustCategorySDKMapping.value))
            enableSDKsForCategory(
                oneTrustCategorySDKMapping.value,
                OneTrustManager.isConsentGivenForGroupId(oneTrustCategorySDKMapping.value)
            )
        }
    }

    fun setDataSubjectIdentifier(guid: String) {
        OneTrustManager.setDataSubjectIdentifier(guid)
    }

    // region Ui calls

    fun showBannerIfSDKInitialised(activity: FragmentActivity) {
        // Calls the SDK directly and does not check isSDKInitialised here.
        OneTrustManager.showBannerFragment(activity)
    }

    internal fun startBannerActivityIfRequired(activity: FragmentActivity) {
        // A null or true result returns without reporting, which leaves reporting to the event
        // handlers. Only false reports success at this point.
        val isConsentPending = OneTrustManager.startBannerActivityIfRequired(activity)
        if(isConsentPending == null || isConsentPending) return
        sdkInitialized?.onSDKInitialized(true)
    }

    fun showPreferenceCenter(activity: FragmentActivity) {
        OneTrustManager.showPreferenceCenterUI(activity)
    }
    //endregion


    // region Broadcast Reciever registration for getting userConsent

    fun registerBroadcastReceiver(context: Context) {
        // Subscribes to the group id of every mapping, with this object as listener, so each
        // change reaches onConsentChange.
        OneTrustManager.registerBroadcastReceiverForCategories(context, OneTrustCategorySDKMapping.values().map { it.value }, this)
    }

    fun unRegisterBroadcastReceiver(context: Context) {
        // An IllegalArgumentException from this call is printed and swallowed rather than passed
        // to the caller.
        try {
            OneTrustManager.unregisterBroadcastReceiver(context)
        }catch (e: IllegalArgumentException) { e.printStackTrace() }
    }

    /**
     * Uses the same path as the startup pass, so live changes and stored consent configure SDKs
     * identically.
     */
    override fun onConsentChange(isEnabled: Boolean, categoryId: String) {
        Log.d(TAG,"onConsentChange "+categoryId+" -> "+isEnabled);
        enableSDKsForCategory(categoryId, isEnabled)
    }

    private fun enableSDKsForCategory(categoryId: String, isEnabled: Boolean) {
        Log.d(TAG,"enableSDKsForCategory ->"+categoryId+ " status-> "+isEnabled);
        // An unknown category id maps to an empty array, so the call does nothing.
        val sdks = OneTrustCategorySDKMapping.getSDKByCategoryId(categoryId)?.sdkList() ?: emptyArray()
        sdks.forEach {
            // An SDK without a configurator in the factory yields null and is skipped.
            val configurator = sdkConfiguratorFactory.sdkConfiguratorForSDK(it)
            configurator?.enable(isEnabled)
        }
    }
    //endregion

    private fun getTypefaceAttributeList(activity: FragmentActivity): MutableList<TypefaceAttribute> {
        // Fonts that fail to load are left out, so the list can hold two, one or no entries. They
        // are keyed "regular" and "semi_bold".
        val typefaceAttributelist = mutableListOf<TypefaceAttribute>()

        ResourcesCompat.getFont(activity, R.font.wbmd_reg_roboto_light)?.let { typefaceAttributelist.add(
            TypefaceAttribute("regular", it)) }
        ResourcesCompat.getFont(activity, R.font.wbmd_reg_roboto_medium)?.let { typefaceAttributelist.add(
            TypefaceAttribute("semi_bold", it)) }
        return typefaceAttributelist
    }

    fun clearSdkData() {
        OneTrustManager.clearSdkData()
    }

    /**
     * Receives true once consent is settled or a choice is confirmed. It receives false when the
     * device is offline or the start fails.
     */
    interface OneTrustSDKInitialized {
        fun onSDKInitialized(success: Boolean) }

    fun initOneTrustSdkAndShowBannerActivity(activity: FragmentActivity, sdkInitialized: OneTrustSDKInitialized?) {
        val userProfile: Profile? = SessionManager.getProfile()
        // Offline: reports false at once and never touches the SDK or the started flag.
        if(InternetConnectivityManager.getInstance().isConnectedToInternet) {
            if (userProfile != null) {
                checkAndInitOneTrustSDK(activity, userProfile.guid, sdkInitialized)
            } else {
                checkAndInitOneTrustSDK(activity, null, sdkInitialized)
            }
        }else{
            sdkInitialized?.onSDKInitialized(false)
        }
    }

    fun setPulsePointPrivacyWCountyCheck(context: Context) {
        // The EU flag is true only when the template name contains "Europe" in any letter case. A
        // missing template or name gives false.
        PulsePointState.setIsEUCountry(OneTrustManager.currentUserTemplate()?.name?.contains("Europe", true) == true)
        PulsePointState.updatePulsePointPrivacy(context)
    }

    /* OneTrustEventListener callbacks */
    override fun onShowBanner() {
        Log.d(TAG,"onShowBanner" );

    }

    override fun onHideBanner() {
        Log.d(TAG,"onHideBanner" );
        // Hiding the banner records the accept flag and reports true to the stored callback.
        val obscuredSharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        obscuredSharedPreferences.Editor().putBoolean("onetrust_sdk_accept", true)
        sdkInitialized?.onSDKInitialized(true);
    }

    override fun onBannerClickedAcceptAll() {
        Log.d(TAG,"onBannerClickedAcceptAll");
        val obscuredSharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        // Records the accept flag and updates consent, but does not report; onHideBanner does
        // that.
        obscuredSharedPreferences.Editor().putBoolean("onetrust_sdk_accept", true)
        UpdateConsentManager.updateConsent(CalculateApplication.getContext())
    }

    override fun onBannerClickedRejectAll() {
        // Reject-all updates consent but neither sets the accept flag nor calls back: onHideBanner,
        // which follows either choice, reports once.
        UpdateConsentManager.updateConsent(CalculateApplication.getContext())
        Log.d(TAG,"onBannerClickedRejectAll");
    }

    override fun onShowPreferenceCenter() {
        Log.d(TAG,"onShowPreferenceCenter");
    }

    override fun onHidePreferenceCenter() {
        Log.d(TAG,"onHidePreferenceCenter");
    }

    override fun onPreferenceCenterAcceptAll() {
        // Accept-all from the preference center both records the flag and reports true, because no
        // banner-hide event is involved.
        val obscuredSharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        obscuredSharedPreferences.Editor().putBoolean("onetrust_sdk_accept", true)
        UpdateConsentManager.updateConsent(CalculateApplication.getContext())
        Log.d(TAG,"onPreferenceCenterAcceptAll");
        sdkInitialized?.onSDKInitialized(true);
    }

    override fun onPreferenceCenterRejectAll() {
        // Reject-all updates consent but neither sets the flag nor reports.
        UpdateConsentManager.updateConsent(CalculateApplication.getContext())
        Log.d(TAG,"onPreferenceCenterRejectAll");
    }

    override fun onPreferenceCenterConfirmChoices() {
        Log.d(TAG,"onPreferenceCenterConfirmChoices");
        val obscuredSharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        // Confirming choices is treated like accept-all here: it sets the flag, updates consent
        // and reports true.
        obscuredSharedPreferences.Editor().putBoolean("onetrust_sdk_accept", true)
        UpdateConsentManager.updateConsent(CalculateApplication.getContext())
        sdkInitialized?.onSDKInitialized(true);
    }

    override fun onShowVendorList() {
        Log.d(TAG,"onShowVendorList");
    }

    override fun onHideVendorList() {
        Log.d(TAG,"onHideVendorList");
    }

    override fun onVendorConfirmChoices() {
        Log.d(TAG,"onVendorConfirmChoices");
        val obscuredSharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        // Vendor confirmation sets the flag and reports true but does not update consent.
        obscuredSharedPreferences.Editor().putBoolean("onetrust_sdk_accept", true)
        sdkInitialized?.onSDKInitialized(true);
    }

    override fun allSDKViewsDismissed(viewName: String?) {
        // Kotlin's equals on a nullable String returns false for null. Only this exact view name
        // triggers the conditional consent update.
        if (viewName.equals("Preference Center - Close")){
            UpdateConsentManager.updateConsentIfNeeded(CalculateApplication.getContext())
        }
        Log.d(TAG,"allSDKViewsDismissed");
    }

    override fun onVendorListVendorConsentChanged(id: String?, value: Int) {
        Log.d(TAG,"onVendorListVendorConsentChanged");
    }

    override fun onVendorListVendorLegitimateInterestChanged(id: String?, value: Int) {
        Log.d(TAG,"onVendorListVendorLegitimateInterestChanged");
    }

    /**
     * Only logs; the id and value are not used to change any SDK.
     */
    override fun onPreferenceCenterPurposeConsentChanged(id: String?, value: Int) {
        Log.d(TAG,"onPreferenceCenterPurposeConsentChanged");
        Log.d(TAG,"onPreferenceCenterPurposeConsentChanged: $id->1")
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String?, value: Int) {
        Log.d(TAG,"onPreferenceCenterPurposeLegitimateInterestChanged");
    }

    fun getOTGoogleConsentModeData() = OneTrustManager.getOTGoogleConsentModeData()
}
