/*
 * Keeps up to 50 built text layouts by string key, evicting the least recently used one.
 */
package com.welrafen.qxcalculator.util.pdfResult

import android.text.StaticLayout
import android.util.LruCache

internal object StaticLayoutCache {

    private const val MAX_SIZE = 50

    private val cache = object : LruCache<String, StaticLayout>(MAX_SIZE) {
        // Each entry counts as 1, so MAX_SIZE is an entry count. Because create returns null, a
        // miss yields null.
        override fun sizeOf(key: String, value: StaticLayout) = 1
        override fun create(key: String): StaticLayout? = null
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: StaticLayout, newValue: StaticLayout?) = Unit
    }

    fun get(key: String) = cache.get(key)

    fun set(key: String, staticLayout: StaticLayout) {
        cache.put(key, staticLayout)
    }
}
