/*
 * Wraps the private settings preferences file for string values. Saving does nothing when the
 * context is null, and reading returns the default in that case.
 */
package com.welrafen.omniture.utils

import android.content.Context

class SharedPreferencesManager(val context: Context?) {
    private val mSettingsPREFS = "settings"

    fun saveSetting(key: String, value: String?) {
        if (context != null) {
            // apply commits in the background, but the in-memory value is updated at once, so a
            // getSetting call made right afterwards sees it.
            val editor = context.getSharedPreferences(mSettingsPREFS, Context.MODE_PRIVATE)?.edit()
            editor?.putString(key, value)
            editor?.apply()
        }
    }

    /**
     * The preferences file is looked up twice, once for contains and once for getString. A key
     * that is absent returns defaultValue.
     */
    fun getSetting(key: String, defaultValue: String?) = if ((context != null) && ((context.getSharedPreferences(mSettingsPREFS, Context.MODE_PRIVATE)).contains(key))) {
        context.getSharedPreferences(mSettingsPREFS, Context.MODE_PRIVATE)!!.getString(key, defaultValue)
    } else {
        defaultValue
    }
}
