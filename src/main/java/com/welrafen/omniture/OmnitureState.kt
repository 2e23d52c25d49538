package com.welrafen.omniture

/**
 * What every page view and action carries: the app's settings, the current section, the user's
 * profile data, and the action held back for the next page view.
 */
class OmnitureState private constructor() {
    @JvmField
    var appSettings: IOmnitureAppSettings? = null
    var currentSection: String = ""
    val userData: MutableMap<String, Any?> = HashMap()
    var deferredAction: Action? = null

    /** Replaces the user data with the given entries. */
    fun setUserData(data: Map<String, Any?>) {
        userData.clear()
        userData.putAll(data)
    }

    fun clear() {
        userData.clear()
        deferredAction = null
        currentSection = appSettings?.getDefaultSection() ?: ""
    }

    companion object {
        private val instance = OmnitureState()

        @JvmStatic
        fun getInstance(): OmnitureState = instance
    }
}
