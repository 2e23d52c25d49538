/*
 * Wraps one private SharedPreferences file, named by the constructor's key, with typed write,
 * remove, clear and read helpers. Each write opens its own editor and ends with apply, so the
 * change is visible in memory at once and reaches disk asynchronously. Subclasses add named
 * properties on top, as lastX and lastY do here.
 */
package com.welrafen.ads.utils

import android.content.Context
import android.content.SharedPreferences

open class BaseStore(
    context: Context,
    key: String
) {
    //region Properties

    private val store: SharedPreferences =
        context.getSharedPreferences(key, Context.MODE_PRIVATE)

    //endregion

    //region Methods

    protected fun setString(key: String, value: String?) {
        store
            .edit()
            .putString(key, value)
            .apply()
    }

    fun setValue(key: String, value: Any) {
        val editor = store.edit()
        // A Double is stored as its raw Long bits, so it must be read back with getLong and
        // Double.fromBits. A value of any other type puts nothing in the editor.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> {
                // The literal text "null" is saved as an empty string, not as that word.
                if (value != "null") {
                    editor.putString(key, value)
                } else {
                    editor.putString(key, "")
                }
            }
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Double -> editor.putLong(key, value.toBits())
        }
        editor.apply()
    }

    protected fun deleteValue(key: String) {
        store
            .edit()
            .remove(key)
            .apply()
    }

    fun clear() {
        store
            .edit()
            .clear()
            .apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        store.getBoolean(key, defaultValue)

    fun getString(key: String, defaultValue: String?): String? =
        store.getString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int =
        store.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long =
        store.getLong(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float): Float =
        store.getFloat(key, defaultValue)

    /**
     * When nothing has been saved, reads return 0 for lastX and 100 for lastY.
     */
    var lastX: Int
    get() = getInt("lastX",0)
    set(value) {setValue("lastX", value)}

    var lastY : Int
    get() = getInt("lastY",100)
    set(value) {setValue("lastY", value)}
    //endregion
}
