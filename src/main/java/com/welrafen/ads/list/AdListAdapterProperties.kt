/*
 * Declares shared state for implementers: positions mapped to ad containers, an optional listener,
 * the ad manager, and a RecyclerView that may be null.
 */
package com.welrafen.ads.list

import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer

interface AdListAdapterProperties {
    var mAdPositionMap: MutableMap<Int, AdContainer>
    var adListener: IAdListener?
    val adManager: AdManager
    var recyclerView: RecyclerView?
}
