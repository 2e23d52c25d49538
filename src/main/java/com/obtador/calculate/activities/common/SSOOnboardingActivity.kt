/*
 * Runs the single sign-on onboarding screen. After the base authentication flow reports a login,
 * it builds a local User from the SSO profile and login response, stores it, starts an account
 * sync and routes to HomeActivity. Partial registrations go there directly; others go after the
 * OneTrust consent SDK reports back through onSDKInitialized. It also turns the base class's
 * analytics callbacks into Omniture page views and actions. One deferred action is held in a field
 * until the next page view uses it.
 */
package com.obtador.calculate.activities.common

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import com.obtador.calculate.R
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.managers.AccountDataManager
import com.obtador.calculate.managers.LoginManager
import com.obtador.calculate.onetrust.OneTrustEventsHandler
import com.obtador.calculate.onetrust.OneTrustHelper
import com.obtador.calculate.onetrust.OneTrustHelper.OneTrustSDKInitialized
import com.obtador.calculate.utils.AdUtils
import com.obtador.calculate.utils.CalcOmnitureHelper
import com.obtador.calculate.utils.cookies.SSOUtils
import com.welrafen.mapper.classes.WBMDMapper
import com.welrafen.mapper.classes.WBMDMappingType
import com.welrafen.omniture.Action
import com.welrafen.omniture.OmnitureState
import com.welrafen.omniture.OmnitureTracker
import com.welrafen.omniture.PageView
import com.welrafen.qxcalculator.managers.DataManager
import com.welrafen.qxcalculator.model.api.APIRequest
import com.welrafen.qxcalculator.model.parsedObjects.Location
import com.welrafen.qxcalculator.model.parsedObjects.Profession
import com.welrafen.qxcalculator.model.parsedObjects.Specialty
import com.welrafen.qxcalculator.model.parsedObjects.User
import com.welrafen.qxcalculator.util.Log
import com.welrafen.qxcalculator.util.SharedPreferenceHelper
import com.welrafen.registration.omniture.OmnitureActionCallDataModel
import com.welrafen.registration.omniture.OmniturePageViewDataModel
import com.welrafen.registration.view.activities.BaseAuthenticationActivity
import org.json.JSONObject
import wbmd.mobile.sso.shared.SSOSettings
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager
import wbmd.mobile.sso.shared.environment.ApiEnvironment
import wbmd.mobile.sso.shared.api.model.login.LoginResponse

class SSOOnboardingActivity : BaseAuthenticationActivity(), OneTrustSDKInitialized {

    private val omnitureTracker = OmnitureTracker()
    /**
     * Holds at most one action between markDeferredOmnitureAction and the next page view; a newer
     * mark replaces one that was not yet sent.
     */
    private var deferredAction: Action? = null
    /**
     * Set to true on login success and passed as the "extras_fresh_install" extra on both routes
     * to HomeActivity; it stays false until then.
     */
    private var freshInstall: Boolean = false

    /**
     * The same id starts the sync and checks whether that sync is already running, so a repeated
     * login does not start a second one.
     */
    val TASK_ID_CREATE_CALCULATE_ACCOUNT = "TASK_ID_CREATE_CALCULATE_ACCOUNT"
    private val TAG = SSOOnboardingActivity::class.java.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        // This registration is paired with the unregistration in onDestroy.
        OneTrustHelper.registerBroadcastReceiver(this)
    }

    /**
     * Runs during construction, before onCreate, so the base authentication screen sees these
     * sign-in options from the start.
     */
    init {
        canShowKeyChain = true
        shouldSaveCredentials = true
        enableSocialSignIn = true
        enableFacebookSignIn = true
        enableGoogleSignIn = true
        enableAppleSignIn = true
    }


    override fun onLoginSuccess(loginResponse: LoginResponse) {

        // Clears earlier tracked analytics state before the new user's data is saved below.
        OmnitureState.getInstance().clear()
        freshInstall = true

        val profile = SessionManager.getProfile()
        SSOUtils().setMedSessionCookie()


        val user = User().apply {
            identifier = profile?.guid?.toLong()
            nameFirst = profile?.firstName
            nameLast = profile?.lastName
            email = profile?.email
            authToken = loginResponse.authToken
            profileAdSegvars = loginResponse.adProfileData
            // the profile's profession, specialty and main contact's country become the user's
            location = WBMDMapper.getInstance()?.getAffiliateMapping(profile?.contact?.firstOrNull { it.contactTypeId == 1 }?.country, WBMDMappingType.LOCATION)
                ?.let { Location(it.id.toLongOrNull(), it.title) }
            // Profession and specialty are null unless their ids parse as numbers.
            profession = profile?.professionId?.toLongOrNull()?.let { Profession(it, profile.professionDescription) }
            specialty = profile?.specialityId?.toLongOrNull()?.let { Specialty(it, profile.specialityDescription) }
        }
        LoginManager.storeGuid(this, loginResponse.maskedGuid)

        // Maps each ad targeting entry's siteOn to its tid, and a later entry with the same siteOn
        // wins: (a,1),(a,2) gives {"a":"2"}. With no entries the tidMap is "{}".
        val map: MutableMap<String?, String?> = HashMap()
        loginResponse.adTargetingData?.forEach { adtdItem ->
            map[adtdItem.siteOn] = adtdItem.tid
        }
        val jsonObject = JSONObject(map as Map<*, *>?)

        user.tidMap = jsonObject.toString()

        getSharedPreferences(
            "SharedPreferenceHelper.KEY_STORE_NAME",
            MODE_PRIVATE
        ).also { pref ->
            pref.edit().putString("SharedPreferenceHelper.KEY_ACTIVE_USER_ID", profile?.guid)
                .apply()
            SharedPreferenceHelper.getInstance().setIsSSOMigratedUser(true)
        }

        // The returned value decides the routing below: null lets navigation continue, and
        // anything else only logs.
        var e = DataManager.getInstance().initializeUserAccount(user)
        // The sync starts whatever initializeUserAccount returned, unless the same task is already
        // running.
        if (!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_CREATE_CALCULATE_ACCOUNT))
            AccountDataManager.getInstance().syncUserWithCalculateServer(
                TASK_ID_CREATE_CALCULATE_ACCOUNT
            )
        if (e == null) {
            CalcOmnitureHelper.saveUserSSOProfileData()

            // Any status other than "partial", including a missing one, goes through OneTrust
            // consent first, and HomeActivity is then opened from onSDKInitialized.
            if (SessionManager.get(SessionKey.REGISTRATION_STATUS) != "partial") {
                OneTrustHelper.initOneTrustSdkAndShowBannerActivity(this, this)
            } else {
                val goHome = Intent(this, HomeActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes this onboarding screen and anything beneath it,
                // so Back from home cannot return here.
                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                goHome.putExtra("extras_fresh_install", freshInstall)
                startActivity(goHome)
            }
        } else {
            Log.d(TAG, "account creation problem")
        }

        // Runs on every login success, even when account initialization returned an error.
        AdUtils.setDefaultPersonalizedADsStatus(this);
    }


    /**
     * Sent only while performance tracking consent is on, and any pending deferred action is
     * merged in before the view is built.
     */
    override fun sendOmniturePageViewCall(omniturePageDataModel: OmniturePageViewDataModel) {
        if (OneTrustEventsHandler.isPerformanceEnabled) {
            val pageViewBuilder = PageView.PageViewBuilder()
            pageViewBuilder.page(omniturePageDataModel.pageNames)
            pageViewBuilder.channel(omniturePageDataModel.channel)
            useDeferredAction(pageViewBuilder)
            omnitureTracker.sendPageView(pageViewBuilder.build())
        }
    }

    /**
     * Sent only while performance tracking consent is on; unlike page views, it never carries the
     * deferred action.
     */
    override fun sendOmnitureActionCall(omnitureActionDataModel: OmnitureActionCallDataModel) {
        if (OneTrustEventsHandler.isPerformanceEnabled) {
            val actionBuilder = Action.ActionBuilder()
            actionBuilder.mmodule(omnitureActionDataModel.mmodule)
            actionBuilder.mlink(omnitureActionDataModel.mlink)
            actionBuilder.channel(omnitureActionDataModel.channel)
            omnitureTracker.sendAction(actionBuilder.build())
        }
    }

    /**
     * Stores the action without sending it and without a channel. It is attached to the next page
     * view that passes the consent check and stays pending while consent is off.
     */
    override fun markDeferredOmnitureAction(omnitureActionDataModel: OmnitureActionCallDataModel) {
        val actionBuilder = Action.ActionBuilder()
        actionBuilder.mmodule(omnitureActionDataModel.mmodule)
        actionBuilder.mlink(omnitureActionDataModel.mlink)
        deferredAction = actionBuilder.build()
    }

    override fun clearUserOmnitureData() {
        OmnitureState.getInstance().userData.clear()
    }

    companion object {

        /**
         * Picks the SSO API environment from the stored index into APIRequest.ApiEnvironment.
         * STAGING and PROD both select the production SSO environment, and any other value leaves
         * the SSO setting unchanged. An index outside the enum's range throws at the array access.
         */
        fun setupAuthComponent(context: Context) {
            val environment: APIRequest.ApiEnvironment =
                APIRequest.ApiEnvironment.values()[SharedPreferenceHelper.getInstance().apiEnvironment]

            when (environment) {
                APIRequest.ApiEnvironment.DEVINT -> {
                    SSOSettings.setApiEnvironment(ApiEnvironment.DEV01)
                }
                APIRequest.ApiEnvironment.QA -> {
                    SSOSettings.setApiEnvironment(ApiEnvironment.QA01)
                }
                APIRequest.ApiEnvironment.STAGING -> {
                    SSOSettings.setApiEnvironment(ApiEnvironment.PROD)
                }
                APIRequest.ApiEnvironment.PROD -> {
                    SSOSettings.setApiEnvironment(ApiEnvironment.PROD)
                }
                else -> {
                }
            }
        }
    }


    private fun setStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The system bar background flag above is needed for statusBarColor to take effect.
        window.statusBarColor = resources.getColor(R.color.status_bar_color_default)
    }

    /**
     * Copies mmodule and mlink from the pending action into the page view, then clears it so it is
     * sent at most once.
     */
    private fun useDeferredAction(pageView: PageView.PageViewBuilder) {
        if (deferredAction != null) {
            pageView.mmodule(deferredAction?.mmodule.toString())
            pageView.mlink(deferredAction?.mlink.toString())
            deferredAction = null
        }
    }

    /**
     * Opens home whether or not the SDK initialized, with the same flags and extra as the partial
     * registration route.
     */
    override fun onSDKInitialized(success: Boolean) {
        val goHome = Intent(this, HomeActivity::class.java)
        goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        goHome.putExtra("extras_fresh_install", freshInstall)
        startActivity(goHome)
    }

    override fun onDestroy() {
        OneTrustHelper.unRegisterBroadcastReceiver(this)
        super.onDestroy()
    }

    /**
     * When the app follows the system theme, a configuration change recreates this screen by
     * finishing it and restarting it with its original intent.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
                Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
            }

            // Restart the activity
            val intent = intent
            finish()
            startActivity(intent)
        }
    }
}
