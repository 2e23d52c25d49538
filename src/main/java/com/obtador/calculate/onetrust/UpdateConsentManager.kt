/*
 * Reports the user's current consent choices to a remote consent service for the signed-in
 * session. It builds one record or four from the active consent template. updateConsentIfNeeded
 * and updateConsent both require an internet connection and then hand off to sendConsent.
 * sendConsent needs a stored auth token, builds the list through getConsentListInfo and posts it
 * with the shared request object. The is_consent_sent preference flag is read to skip resending,
 * written true in the success callback and written false by resetConsent.
 */
package com.obtador.calculate.onetrust

import android.content.Context
import android.util.Log

import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.R
import com.obtador.calculate.utils.AdUtils
import com.obtador.calculate.utils.Util
import com.welrafen.onetrust.manager.OneTrustManager
import com.welrafen.qxcalculator.managers.InternetConnectivityManager
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences

import wbmd.mobile.sso.shared.api.model.UpdateConsent.ConsentCode
import wbmd.mobile.sso.shared.api.model.UpdateConsent.ConsentInfo
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.request.UpdateConsentRequest
import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

object UpdateConsentManager {

    /**
     * One request instance is shared by every send made through this object.
     */
    private val updateConsentRequest = UpdateConsentRequest()

    /**
     * Version and platform strings copied into every ConsentInfo record.
     */
    private const val value = "v1"

    private const val platform = "APP"

    /**
     * Sends only when online and the is_consent_sent flag reads false, so a true flag skips the
     * send until resetConsent writes false.
     */
    fun updateConsentIfNeeded(context: Context) {
        val isConsentAlreadySentToServer = ObscuredSharedPreferences.get(CalculateApplication.getContext())
            .getBoolean("is_consent_sent", false)

        if (InternetConnectivityManager.getInstance().isConnectedToInternet) {
            if (!isConsentAlreadySentToServer) {
                sendConsent(context)
            }
        }
    }

    /**
     * Unlike updateConsentIfNeeded, this ignores the is_consent_sent flag and sends whenever the
     * device is online.
     */
    fun updateConsent(context: Context){
        if (InternetConnectivityManager.getInstance().isConnectedToInternet) {
            sendConsent(context)
        }
    }

    private fun sendConsent(context: Context) {
        // Without an auth token nothing is posted, but the privacy check at the end still runs.
        val accessToken: String? =  SessionManager.get(SessionKey.AUTH_TOKEN)
        if (accessToken != null) {
            val consentListInfo = getConsentListInfo(context)
            // An empty list, for example when no template is active, skips the request.
            if (consentListInfo.isNotEmpty()) {
                updateConsentRequest.updateConsents(consentListInfo, accessToken) {
                    // Only a SUCCESS status touches the flag; any other status leaves it as it
                    // was.
                    if (it.status == ApiResponseStatus.SUCCESS) {
                        Log.d("UPDATE_CONSENT: %s", it.data.toString())
                        val sharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
                        val editor = sharedPreferences.Editor()
                        editor.putBoolean("is_consent_sent", true)
                    }
                }
            }
        }

        // Runs whether or not the request was made, and any Throwable it raises is swallowed so an
        // error here does not reach the caller.
        try {
            OneTrustHelper.setPulsePointPrivacyWCountyCheck(context)
        } catch (ex : Throwable){}
    }

    /**
     * Chooses records by the current template's name and type. California with CCPA gives one
     * ccpaOptin record from isSalePersonalDataEnabled. Global with CCPA gives one ppidOptin record
     * from AdUtils.isPersonalizedAdsEnabled. Any other non-null template gives four records, and a
     * null template returns an empty list.
     */
    private fun getConsentListInfo(context: Context): List<ConsentInfo> {
        val consentList = mutableListOf<ConsentInfo>()
        // One timestamp and one device info value are taken at the start and shared by all records
        // built in this call.
        val time = Util.getCurrentTimestamp()
        val consentInfo = Util.getDeviceConsentInfo(context)
        val currentUserTemplate = OneTrustManager.currentUserTemplate()

        currentUserTemplate?.let { currentUserTemplate ->
            if (currentUserTemplate.name == "California" && currentUserTemplate.type == "CCPA") {

                val ccpaConsent = ConsentCode.ccpaOptin
                consentList.add(
                    ConsentInfo(
                        OneTrustHelper.isSalePersonalDataEnabled(),
                        ccpaConsent,
                        context.getString(R.string.wbmd_reg_scode),
                        platform,
                        value,
                        time,
                        consentInfo
                    )
                )
            } else if (currentUserTemplate.name == "Global" && currentUserTemplate.type == "CCPA") {

                val ccpaConsent = ConsentCode.ppidOptin
                consentList.add(
                    ConsentInfo(
                        AdUtils.isPersonalizedAdsEnabled(context),
                        ccpaConsent,
                        context.getString(R.string.wbmd_reg_scode),
                        platform,
                        value,
                        time,
                        consentInfo
                    )
                )
            } else {
                // Any other template reports each consent category separately
                val perfConsent = ConsentCode.gdprPerfOptin
                val perfConsentInfo = ConsentInfo(
                    OneTrustHelper.isPerformanceEnabled(),
                    perfConsent,
                    context.getString(R.string.wbmd_reg_scode),
                    platform,
                    value,
                    time,
                    consentInfo
                )

                val targetingConsent = ConsentCode.gdprTargOptin
                val targetingConsentInfo = ConsentInfo(
                    OneTrustHelper.isTargetingEnabled(),
                    targetingConsent,
                    context.getString(R.string.wbmd_reg_scode),
                    platform,
                    value,
                    time,
                    consentInfo
                )
                val functionalConsent = ConsentCode.gdprFuncOptin
                val functionalConsentInfo = ConsentInfo(
                    OneTrustHelper.isFunctionalEnabled(),
                    functionalConsent,
                    context.getString(R.string.wbmd_reg_scode),
                    platform,
                    value,
                    time,
                    consentInfo
                )

                val personalisedADs = ConsentCode.ppidOptin
                val personalisedADsInfo = ConsentInfo(
                    OneTrustHelper.isPersonalisedADsEnabled(),
                    personalisedADs,
                    context.getString(R.string.wbmd_reg_scode),
                    platform,
                    value,
                    time,
                    consentInfo
                )

                // Records are added in the order performance, targeting, functional, personalised
                // ads.
                consentList.add(perfConsentInfo)
                consentList.add(targetingConsentInfo)
                consentList.add(functionalConsentInfo)
                consentList.add(personalisedADsInfo)
            }
        }

        return consentList
    }

    /**
     * Writes false for is_consent_sent so that the next updateConsentIfNeeded call sends again
     * when online.
     */
    fun resetConsent(context: Context) {
        val sharedPreferences = ObscuredSharedPreferences.get(CalculateApplication.getContext())
        val editor = sharedPreferences.Editor()
        editor.putBoolean("is_consent_sent", false)
    }
}
