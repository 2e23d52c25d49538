package com.welrafen.registration.keychain

import android.content.Context

/**
 * The sign-in values kept on the device between launches. A user is logged in while the keychain
 * holds the session's refresh token.
 */
object KeychainManager {
    private const val STORE_NAME = "wbmd_reg_keychain"
    const val KEY_REFRESH_TOKEN = "keychain_refresh_token"

    private fun store(context: Context) = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    fun isUserLoggedIn(context: Context): Boolean = findValueInKeychain(KEY_REFRESH_TOKEN, context) != null

    @JvmStatic
    fun findValueInKeychain(key: String, context: Context): String? = store(context).getString(key, null)

    @JvmStatic
    fun saveValueToKeychain(context: Context, key: String, value: String?) {
        store(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun removeValueFromKeychain(context: Context, key: String) {
        store(context).edit().remove(key).apply()
    }
}
