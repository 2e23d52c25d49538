package com.obtador.calculate.utils.cookies

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Cookies kept on the device across launches, one per domain and name. */
class PersistentCookieStore(context: Context) {
    private val preferences = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)

    private fun key(cookie: Cookie) = "${cookie.domain}|${cookie.name}"

    fun add(cookie: Cookie) {
        preferences.edit().putString(key(cookie), cookie.toString()).apply()
    }

    /** The stored cookies that are not expired and match the URL. */
    fun get(url: okhttp3.HttpUrl): List<Cookie> = preferences.all.entries.mapNotNull { (storedKey, value) ->
        val domain = (value as String).substringAfter("domain=", "").substringBefore(';').trim()
        val origin = "https://${domain.ifEmpty { storedKey.substringBefore('|') }}/".toHttpUrl()
        Cookie.parse(origin, value)
    }.filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }

    fun removeAll() {
        preferences.edit().clear().apply()
    }
}
