/*
 * Shows an array of strings as a RecyclerView list in which every string equal to the AD marker
 * becomes an ad row and the rest become text rows. The AdListAdapterSupport members are supplied
 * through the overridden properties below. Ad support is set up once in init, and ad rows are
 * created and bound through that interface's methods.
 */
package com.welrafen.ads.debug.sample

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.BaseAdViewHolder
import com.welrafen.ads.IAdParams
import com.welrafen.ads.R
import com.welrafen.ads.list.AdListAdapterSupport
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.manager.InterScrollerAdManager
import com.welrafen.ads.model.AdContainer

/**
 * The sample list's adapter: text rows, and an ad (loaded with [adParams]) in each row marked
 * [AdDebugListActivityWithAds.AD]; for an interscroller pos the ad is placed by the interscroller
 * support when the items are given through [updateItems].
 */
internal class AdDebugAdapterWithAds(
    recyclerView: RecyclerView,
    private var items: Array<String>,
    override val adManager: AdManager,
    private val adParams: IAdParams
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdListAdapterSupport<String> {

    override var mAdPositionMap: MutableMap<Int, AdContainer> = mutableMapOf()
    override var adListener: IAdListener? = null
    override var recyclerView: RecyclerView? = null
    /**
     * Taken from the constructor's recycler view, because the recyclerView property above starts
     * out null.
     */
    override var context: Context? = recyclerView.context
    override val interScrollerAdManager = InterScrollerAdManager()
    override val accumulativeHeights = SparseArray<Int>()
    override val adItemViewId: Int = R.id.ad_item_layout_root

    init {
        setupAdListSupport(recyclerView)
    }

    override fun interScrollerAdItem(): String = AdDebugListActivityWithAds.AD

    /**
     * Depends only on adParams, so the answer is the same for every item list.
     */
    override fun canInsertInterScrollerAd(items: List<String>): Boolean = isInterScrollerAd(adParams)

    fun updateItems(newItems: Array<String>) {
        clearAds()
        // Ads of the previous items are cleared first. The callback replaces items with the list
        // it is handed, and this line throws if the recyclerView property is still null.
        setupInterScrollerAd(recyclerView!!, newItems.toList()) { items = it.toTypedArray() }
        notifyDataSetChanged()
    }

    override fun getADParams(position: Int): IAdParams = adParams

    override fun getAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = BaseAdViewHolder.create(parent)

    override fun getItemCount(): Int = items.size

    /**
     * The text layout's resource id doubles as the view type of text rows, which matches the test
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] == AdDebugListActivityWithAds.AD) adItemViewType else R.layout.ad_debug_text_item_layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == adItemViewType) getAdViewHolder(parent) else AdDebugSimpleTextViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdDebugSimpleTextViewHolder) holder.update(items[position]) else handleBindingIfAdViewHolder(holder, position)
    }
}
