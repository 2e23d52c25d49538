/*
 * Lets OkHttp save response cookies into a PersistentCookieStore and load request cookies from it,
 * and lets callers add a single cookie or clear them all.
 */
package com.obtador.calculate.utils.cookies

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** The HTTP client's cookie jar, kept in a persistent store. */
class CookieJarStorage(private val store: PersistentCookieStore) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { store.add(it) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = store.get(url)

    fun setCookieIntoCookieStore(cookie: Cookie) {
        store.add(cookie)
    }

    fun clearCookieStorage() {
        store.removeAll()
    }
}
