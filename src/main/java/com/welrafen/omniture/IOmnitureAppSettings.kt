package com.welrafen.omniture

/** What an app tells the tracker about itself and how its page names are written. */
interface IOmnitureAppSettings {
    fun getBaseUrl(): String
    fun getDefaultSection(): String
    fun getDefaultActionName(): String
    fun getAppId(): String
    fun getEnableTrailingForwardSlash(): Boolean
    fun getNormalizePageNames(): Boolean
    fun getPageNameToLowerCase(): Boolean
    fun getReplaceSpaceWithDash(): Boolean
}
