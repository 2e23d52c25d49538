/*
 * Produces a consent string for web use in one of two ways, chosen by a stored flag. One is the
 * cookie string that OneTrustCookieSaver saved. The other is a query fragment built from the
 * OneTrust JavaScript consent.
 */
package com.obtador.calculate.utils.cookies

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welrafen.onetrust.manager.OneTrustManager
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences
import java.net.URLEncoder
import org.json.JSONObject

class OneTrustUtil {

  private fun getOneTrustConsent(): String? {
    try {
      val consentString = OneTrustManager.getOTConsentJSForWebView()
      consentString?.let {
        // Strips the JavaScript assignment prefix so the remainder parses as a JSON object.
        val consentJsonObject =
          JSONObject(consentString.replace("var OTExternalConsent = ", ""))
        val fieldKeys = consentJsonObject.keys()
        val stringBuilder = StringBuilder()
        // Each key becomes "&key=value" with a URL-encoded value, so the result starts with "&";
        // {"a":"x y"} gives "&a=x+y".
        fieldKeys.forEach { key ->
          stringBuilder.append("&")
            .append("$key=")
            .append(URLEncoder.encode(consentJsonObject.getString(key), "UTF-8"))
        }
        return stringBuilder.toString()
      }
      return null
    } catch (throwable: Throwable) {
      // Any failure is recorded and yields null, which getCookieWithConsent turns into an empty
      // string.
      FirebaseCrashlytics.getInstance().recordException(throwable)
      return null
    }
  }

  fun getCookieWithConsent(context: Context): String {
    val appPrefs = ObscuredSharedPreferences.get(context)
    // When the flag is set, the saved string is returned even if it is empty.
    if (appPrefs.getBoolean("pref_oneTrust_save_cookie", false)) {
      return OneTrustCookieSaver.optanonConsentString
    }
    return getOneTrustConsent().orEmpty()
  }

}
