/*
 * Holds PulsePoint settings for the whole process in a singleton. initializePulsePoint sets the
 * token, id, bundle id and enabled flag, and setIsEUCountry sets the flag that
 * PulsePointService.create reads to pick its host. User data accumulates in a map until it is
 * cleared, and updatePulsePointPrivacy reads IAB consent strings from the default shared
 * preferences, keeping only one of the GDPR or GPP entries.
 */
package com.welrafen.omniture.pulsepoint.manager

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PulsePointState {
    internal var pulsePointToken = ""
    internal var pulsePointId = ""
    internal var bundleId = ""
    internal var enabled = false

    internal var isEU = false

    /**
     * Values may be null, and a key stays present with a null value rather than being removed.
     */
    internal val userData = HashMap<String, String?>()

    fun initializePulsePoint(token: String, id: String, appBundleId: String, enabled: Boolean = true) {
        this.pulsePointToken = token
        this.pulsePointId = id
        this.bundleId = appBundleId
        this.enabled = enabled

    }

    fun addPulsePointUserData(key: String, value: String?) {
        // An empty string is stored as null. For example, adding ("usp", "") leaves key usp mapped
        // to null, while null and non-empty values are stored as given.
        if (value != null && value == "") {
            this.userData[key] = null
        } else {
            this.userData[key] = value
        }
    }

    fun clearPulsePointUserData() {
        this.userData.clear()
    }
    
    fun setIsEUCountry(isEUCountry: Boolean) {
        isEU = isEUCountry
    }

    fun updatePulsePointPrivacy(context: Context) {
        val preference = context.applicationContext.let { PreferenceManager.getDefaultSharedPreferences(it) }
        val isGDPRApplicable = isGDPRApplicable(preference)
        // When GDPR applies, the TCF string is stored, defaulting to empty and so becoming null.
        // Otherwise the GPP string is stored, null if absent. The other key is removed either way,
        // so at most one consent entry remains.
        if (isGDPRApplicable) {
            addPulsePointUserData(PulsePointKeys.GDPR_CONSENT, preference.getString("IABTCF_TCString", ""))
            userData.remove(PulsePointKeys.GPP)
        } else {
            addPulsePointUserData(PulsePointKeys.GPP, preference.getString("IABGPP_HDR_GppString", null))
            userData.remove(PulsePointKeys.GDPR_CONSENT)
        }
    }

    private fun isGDPRApplicable(preference: SharedPreferences): Boolean {
        // A missing key yields -1, so both an absent value and 0 mean not applicable.
        return preference.getInt("IABTCF_gdprApplies", -1) > 0
    }
}
