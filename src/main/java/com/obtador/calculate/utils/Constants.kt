/*
 * Shared string keys for preferences and intent extras. Changing a value leaves any data stored
 * under the old key unreachable.
 */
package com.obtador.calculate.utils

object Constants {

    // shared pref keys
    const val SHARED_KEY_ONETRUST_SDK_ACCEPTED = "onetrust_sdk_accept"

    const val EXTRA_FRESH_INSTALL = "extras_fresh_install"

    /**
     * Util.logoutUser resets this key and PREF_ONETRUST_CONSENT_COOKIE when the user logs out.
     */
    const val PREF_ONETRUST_SAVE_COOKIE = "pref_oneTrust_save_cookie"
    const val PREF_KEY_GUID = "pref_guid"
    const val PREF_ONETRUST_CONSENT_COOKIE = "pref_onetrust_consent_cookie"
    const val PREF_IS_CONSENT_SENT = "is_consent_sent"

    const val CALCULATE_KEYCHAIN_PREF_NAME = "calculate.keychain"

}
