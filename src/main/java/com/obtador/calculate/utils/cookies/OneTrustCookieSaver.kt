/*
 * Reads the WebView cookie header for a domain and keeps the first segment matching each of three
 * consent keys, joined into one shared string. If that string ends up non-empty it is handed to
 * the obscured preferences editor. If it is empty, it is refilled from the stored value instead.
 * The string lives in the companion object, so other code such as OneTrustUtil reads whatever the
 * last saveOptAnonCookie call left there.
 */
package com.obtador.calculate.utils.cookies

import android.webkit.CookieManager
import com.obtador.calculate.CalculateApplication
import com.welrafen.qxcalculator.util.Log
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences

class OneTrustCookieSaver {

  companion object {

    fun saveOptAnonCookie(domain: String?) {
      if (!domain.isNullOrEmpty()) {
        val cookie: String? = CookieManager.getInstance().getCookie(domain);

        if (!cookie.isNullOrEmpty()) {
          // Segments keep their leading spaces after the split, e.g. "a=1; OptanonConsent=x" gives
          // " OptanonConsent=x"; trimming and lowercasing only happen inside the match test.
          val splitCookies: List<String> = cookie.split(";");
          val firstOptanonCookieValue = splitCookies.firstOrNull {
            it.trim().lowercase().contains(OPTANON_CONSENT_COOKIE_KEY)
          }
          val optanonAlertboxCookieValue = splitCookies.firstOrNull {
            it.trim().lowercase().contains(OPTANON_ALERTBOX_CLOSED_COOKIE_KEY)
          }
          val eupubConsentCookieValue = splitCookies.firstOrNull {
            it.trim().lowercase().contains(EUPUB_CONSENT_COOKIE_KEY)
          }

          firstOptanonCookieValue?.let{
            // Assignment replaces any earlier value, while the next two steps append to it.
            optanonConsentString = firstOptanonCookieValue
          }

          optanonAlertboxCookieValue?.let{
            // With all three found the result reads consent;alertbox;eupub; and each segment keeps
            // its original spacing.
            optanonConsentString += ";$optanonAlertboxCookieValue;"
          }

          eupubConsentCookieValue?.let{
            optanonConsentString += "$eupubConsentCookieValue;"
          }
        }
      }

      val appPrefs = ObscuredSharedPreferences.get(CalculateApplication.getContext())

      if (optanonConsentString.isNotEmpty()) {
        appPrefs.Editor().putString("pref_onetrust_consent_cookie", optanonConsentString)
      } else {
        // An empty stored value or a null read both leave the string empty.
        optanonConsentString = appPrefs.getString("pref_onetrust_consent_cookie", "") ?: ""
      }
      Log.e(TAG, optanonConsentString)
    }
    val TAG: String = OneTrustCookieSaver::class.java.simpleName
    val OPTANON_CONSENT_COOKIE_KEY = "optanonconsent"

    val OPTANON_ALERTBOX_CLOSED_COOKIE_KEY = "optanonalertboxclosed"
    val EUPUB_CONSENT_COOKIE_KEY = "eupubconsent"
    /**
     * Shared mutable state that persists between calls.
     */
    var optanonConsentString: String = ""

  }
}
