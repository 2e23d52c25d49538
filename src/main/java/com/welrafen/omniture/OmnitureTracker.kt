/*
 * Each send builds a fresh map from OmnitureState's user data, lays the event's own values over it
 * and hands it to the Adobe Analytics SDK. A deferred action from setDeferredAction is folded into
 * the next page view and then dropped, so it is sent at most once.
 */
package com.welrafen.omniture

import android.util.Log
import com.adobe.mobile.Analytics

/**
 * Sends page views and actions to Adobe Analytics with the user data of OmnitureState. Page names
 * are the app's base URL followed by the page path, written as the app's settings ask.
 */
class OmnitureTracker {

    /**
     * Sends without a page view id: the empty pvid adds no wapp.pvid entry.
     */
    fun sendPageView(pageView: PageView): String = sendPageView(pageView, "")

    /** Sends the page view and returns its page name. */
    fun sendPageView(pageView: PageView, pvid: String): String {
        val state = OmnitureState.getInstance()
        val pageName = pageName(state.appSettings, pageView.pages)
        val data = HashMap<String, Any>()
        state.userData.forEach { (k, v) -> if (v != null) data[k] = v }
        // Later puts win: the page view's own module, link and data overwrite those of the
        // deferred action, which in turn overwrite the user data.
        state.deferredAction?.let { deferred ->
            deferred.mmodule?.takeIf { it.isNotEmpty() }?.let { data["wapp.mmodule"] = it }
            deferred.mlink?.takeIf { it.isNotEmpty() }?.let { data["wapp.mlink"] = it }
            deferred.dataMap.forEach { (k, v) -> if (v != null) data[k] = v }
        }
        // Cleared on every page view, whether or not one was set, so the next page view does not
        // repeat it.
        state.deferredAction = null
        pageView.mmodule?.takeIf { it.isNotEmpty() }?.let { data["wapp.mmodule"] = it }
        pageView.mlink?.takeIf { it.isNotEmpty() }?.let { data["wapp.mlink"] = it }
        pageView.channel?.let { data["wapp.chn"] = it }
        pageView.adobeGdprAuth?.let { data["wapp.gdpr"] = it }
        if (pvid.isNotEmpty()) data["wapp.pvid"] = pvid
        pageView.dataMap.forEach { (k, v) -> if (v != null) data[k] = v }
        if (debugLogging) Log.d(TAG, "page view $pageName $data")
        Analytics.trackState(pageName, data)
        return pageName
    }

    fun sendAction(action: Action) {
        val data = HashMap<String, Any>()
        OmnitureState.getInstance().userData.forEach { (k, v) -> if (v != null) data[k] = v }
        // Unlike sendPageView, this keeps empty module and link strings; only nulls are left out.
        action.mmodule?.let { data["wapp.mmodule"] = it }
        action.mlink?.let { data["wapp.mlink"] = it }
        action.channel?.let { data["wapp.chn"] = it }
        action.adobeGdprAuth?.let { data["wapp.gdpr"] = it }
        action.dataMap.forEach { (k, v) -> if (v != null) data[k] = v }
        // The app's default action name wins when it is non-empty, then the link, then "": with a
        // default of "" and mlink "share", the action is tracked as "share".
        val name = OmnitureState.getInstance().appSettings?.getDefaultActionName()?.takeIf { it.isNotEmpty() } ?: action.mlink ?: ""
        if (debugLogging) Log.d(TAG, "action $name $data")
        Analytics.trackAction(name, data)
    }

    /** Holds the action back: the next page view carries its module and link. */
    fun setDeferredAction(module: String, link: String, data: Map<String, Any?>?) {
        val action = Action.ActionBuilder().mmodule(module).mlink(link).build()
        data?.let { action.dataMap.putAll(it) }
        OmnitureState.getInstance().deferredAction = action
    }

    companion object {
        private const val TAG = "OmnitureTracker"
        /**
         * Shared by every tracker instance in the process.
         */
        private var debugLogging = false

        fun setDebugLogging(enabled: Boolean) {
            debugLogging = enabled
        }

        /** "Units Change" under base "calc.example/app" → "calc.example/app/units-change" with lower case and dashes. */
        internal fun pageName(settings: IOmnitureAppSettings?, pages: List<String>): String {
            var path = pages.filter { it.isNotEmpty() }.joinToString("/")
            if (settings?.getPageNameToLowerCase() == true) path = path.lowercase()
            if (settings?.getReplaceSpaceWithDash() == true) path = path.replace(' ', '-')
            val base = settings?.getBaseUrl().orEmpty()
            var name = if (base.isEmpty()) path else if (path.isEmpty()) base else "$base/$path"
            // Added after joining, so base "x" with no pages and the trailing-slash setting gives
            // "x/", while a name that already ends in "/" gets no second one.
            if (settings?.getEnableTrailingForwardSlash() == true && !name.endsWith("/")) name += "/"
            return name
        }
    }
}
