/*
 * Builds the ad state that a list adapter shares: one AdManager fixed at construction, plus a
 * listener, a position-to-AdContainer map and a RecyclerView reference that start empty or null
 * and are filled by the owning adapter.
 */
package com.welrafen.qxcalculator.ads

import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.list.AdListAdapterProperties
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer

class AdListAdapterDelegate : AdListAdapterProperties {
    override val adManager: AdManager
    override var adListener: IAdListener? = null
    override var mAdPositionMap: MutableMap<Int, AdContainer> = mutableMapOf()
    override var recyclerView: RecyclerView? = null

    init {
        val globalNativeAdEventListener = GlobalAdValues.instance.globalNativeAdEventListener
        // The global native-ad listener is read once. If it is non-null, it goes to the
        // two-argument AdManager along with the app listener. Later changes to the global value
        // don't reach this val.
        adManager = when {
            globalNativeAdEventListener != null -> {
                AdManager(
                    GlobalAdValues.instance.globalAppEventListener,
                    globalNativeAdEventListener
                )
            }
            else -> AdManager(GlobalAdValues.instance.globalAppEventListener)
        }
    }
}
