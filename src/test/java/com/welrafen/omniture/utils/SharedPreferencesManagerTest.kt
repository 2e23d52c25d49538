package com.welrafen.omniture.utils

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Omniture settings store, on Robolectric's device: values persist, a missing key or a saved null gives the default. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesManagerTest {
    @Test
    fun savesReadsAndRemovesSettings() {
        val context = RuntimeEnvironment.getApplication()
        val store = SharedPreferencesManager(context)
        assertEquals("default", store.getSetting("wapp.maid", "default"))
        store.saveSetting("wapp.maid", "1234")
        assertEquals("1234", SharedPreferencesManager(context).getSetting("wapp.maid", "default"))
        store.saveSetting("wapp.maid", null)
        assertEquals("default", store.getSetting("wapp.maid", "default"))
        assertEquals("default", SharedPreferencesManager(null).getSetting("wapp.maid", "default"))
    }
}
