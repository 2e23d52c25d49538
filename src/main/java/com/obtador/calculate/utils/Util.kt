/*
 * Activity helpers. They copy intent extras, join lists into comma strings, log the user out,
 * format UTC timestamps and describe the device for consent records. logoutUser clears local
 * account, analytics, session, cookie and preference state, then routes back to LauncherActivity
 * with flags that empty the task.
 */
package com.obtador.calculate.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager

import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.managers.AccountDataManager
import com.obtador.calculate.managers.LoginManager
import com.obtador.calculate.model.users.SSORegProfile
import com.obtador.calculate.utils.cookies.SSOUtils
import com.welrafen.omniture.OmnitureState
import com.welrafen.qxcalculator.util.CrashLogger
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences
import com.welrafen.qxcalculator.util.SharedPreferenceHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import wbmd.mobile.sso.shared.api.session.SessionManager

object Util {
    fun putExtras(activity: Activity?, intent: Intent): Intent {
        // A null activity, or one without extras, leaves the intent unchanged. The same intent is
        // returned so calls can be chained.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras())
        }

        return intent
    }

    fun resetForceupAndAuthFlags(activity: Activity?) {
        com.ib.foreceup.util.Util.saveForceupDonePref(activity, false)
    }

    fun convertIntListToString(intList: List<Int?>): String {
        // TextUtils.join writes each element's string form, so [1, null, 3] becomes "1,null,3",
        // and an empty list gives "".
        val stringOfInt = TextUtils.join(",", intList)
        return stringOfInt
    }

    fun convertStringListToString(stringList: List<String?>): String {
        val stringOfString = TextUtils.join(",", stringList)
        return stringOfString
    }

    fun logoutUser(context: Activity, isSSOError: Boolean) {

        SharedPreferenceHelper.getInstance().setReentryLogin()
        CrashLogger.getInstance().leaveBreadcrumb("logout - init");
        AccountDataManager.getInstance().logoutLocalOnly()

        // Analytics user data is reduced to the site and channel keys before the SSO session is
        // cleared.
        CalcOmnitureHelper.clearUserProfileData()
        SessionManager.clear()
        SetOmniturePrivacyStatusTask(context, false).execute()
        SetOmniturePrivacyStatusTask(context, true).execute()

        SSOUtils.getInstance(context).clearCookieStorage()
        // finish() only schedules the activity's end, so the preference writes and resets below
        // still run in this call.
        startOnboardingActivity(context, isSSOError)

        ObscuredSharedPreferences.get(context).Editor()
            .putBoolean(Constants.PREF_ONETRUST_SAVE_COOKIE, false)
        ObscuredSharedPreferences.get(context).Editor()
            .putString(Constants.PREF_ONETRUST_CONSENT_COOKIE, "")

        LoginManager.resetGUID(context)
        ObscuredSharedPreferences.get(context).Editor()
            .putBoolean(AdUtils.personalizedAdsKey(context), false);


        OmnitureState.getInstance().clear();
    }

    private fun startOnboardingActivity(activity: Activity, isSSOError: Boolean) {
        val launchIntent = Intent(activity, LauncherActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back cannot return
        // to screens from the logged-in session.
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        launchIntent.putExtra("LauncherActivity.KEY_IS_USER_LOGGED_OUT", true)
        launchIntent.putExtra("LauncherActivity.KEY_SHOW_SSO_ERROR_DIALOG", isSSOError)
        activity.startActivity(launchIntent)
        activity.finish()
    }

    fun getCurrentTimestamp(): String {
        val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        // The UTC zone makes the text UTC time whatever the device zone is. The default locale can
        // still change the digits used in some locales.
        df.setTimeZone(TimeZone.getTimeZone("UTC"))
        return df.format(Date())
    }

    fun getDeviceConsentInfo(context: Context?): String? {
        // The result joins model, Android release, width x height in pixels, and a fixed trailing
        // value. For example, a 1080 by 2400 display gives "<model>, Android 14, 1080x2400,
        // 9.3.1".
        return (Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + getDisplayWidthInPx(context) + "x" + getDisplayHeightInPx(context)
                + ", 9.3.1")
    }

    fun getDisplayWidthInPx(context: Context?): Int {
        val metrics = DisplayMetrics()
        // With a null context the safe call yields null and the cast throws, so callers must pass
        // a non-null context.
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getDisplayHeightInPx(context: Context?): Int {
        val metrics = DisplayMetrics()
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun isUSuser(): Boolean {
        val ssoProfile = SSORegProfile().getSSOProfile()
        // The comparison is exact, so "US" returns false. A missing profile or country id also
        // returns false.
        return if (ssoProfile != null && ssoProfile.countryId != null) {
            (ssoProfile.countryId == "us")
        } else false
    }

    /**
     * This getter always returns false.
     */
    val shouldShowRecommendedTab: Boolean
        get() = false
}
