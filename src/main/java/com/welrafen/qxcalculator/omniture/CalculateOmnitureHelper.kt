/*
 * Builds analytics actions and page views and hands each one to a new OmnitureTracker, stamping
 * every built event with the current GDPR authorization flag from OmnitureUtil. Extra data is
 * merged into the event's data map only when it is non-empty, so a null map and an empty map have
 * the same effect. The deferred helper stores the action through the tracker, then reads it back
 * from the shared OmnitureState singleton.
 */
package com.welrafen.qxcalculator.omniture

import com.welrafen.omniture.Action
import com.welrafen.omniture.OmnitureState
import com.welrafen.omniture.OmnitureTracker
import com.welrafen.omniture.PageView
import com.welrafen.qxcalculator.util.OmnitureUtil

class CalculateOmnitureHelper {

    companion object{
        var isOmnitureEnabled: Boolean = false
    }

    fun markDeferredOmnitureAction(module: String, link: String, data: Map<String, Any?>?):Action?{
        OmnitureTracker().setDeferredAction(module, link, data)
        return OmnitureState.getInstance().deferredAction
    }

    fun sendActionCall(mModule:String, mLink: String, data: Map<String, Any?>?){
        val action = Action.ActionBuilder()
            .mmodule(mModule)
            .mlink(mLink)
            .adobeGdprAuth(OmnitureUtil.gdprAuthFlag)
            .build()
        if(!data.isNullOrEmpty()){
            action.dataMap.putAll(data)
        }
        OmnitureTracker().sendAction(action)
    }
    fun sendOmniturePageView(pageId: List<String>): String {
        val pageView = PageView.PageViewBuilder()
            .page(pageId)
            .adobeGdprAuth(OmnitureUtil.gdprAuthFlag)
            .build()
        // Passes back whatever string the tracker returns for this page view.
        return OmnitureTracker().sendPageView(pageView)
    }

    /**
     * A null module or link is sent as an empty string.
     */
    fun sendPageViewCall(pageName: String, mModule: String? = null, mLink: String? = null, data: Map<String, String>? = null){

        val pageView = PageView.PageViewBuilder()
            .page(pageName)
            .mmodule(mModule?:"")
            .mlink(mLink?:"")
            .adobeGdprAuth(OmnitureUtil.gdprAuthFlag)
            .build()

        if(!data.isNullOrEmpty()){
            pageView.dataMap.putAll(data)
        }

        OmnitureTracker().sendPageView(pageView)
    }

}
