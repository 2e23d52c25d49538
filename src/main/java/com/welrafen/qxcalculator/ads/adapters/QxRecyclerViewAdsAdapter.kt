/*
 * Shows the parent adapter's wrapped row items and, when ads are enabled, adds one ad row after
 * the last of them. The ad map and RecyclerView are forwarded to an AdListAdapterDelegate, which
 * also supplies the ad manager. requestForInlineAd switches enableAds and refreshes the list. Item
 * count, ids, view types and ad params all depend on that flag. isInlineADcallComplete flips to
 * true once the default listener sees a loaded ad.
 */
package com.welrafen.qxcalculator.ads.adapters

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.BaseAdViewHolder
import com.welrafen.ads.IAdParams
import com.welrafen.ads.list.AdListAdapterProperties
import com.welrafen.ads.list.AdListAdapterSupport
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.manager.InterScrollerAdManager
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.Pos
import com.welrafen.ads.model.PosBuilder
import com.welrafen.qxcalculator.ads.AdListAdapterDelegate
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItemWrapper

class QxRecyclerViewAdsAdapter : QxRecyclerViewAdapter(), AdListAdapterSupport<QxRecyclerViewRowItemWrapper?>, AdListAdapterProperties {
    var adParams: IAdParams? = null
    /**
     * Starts false, so there is no ad row and no real ad params until requestForInlineAd(true) is
     * called.
     */
    private var enableAds = false
    /**
     * Only the default adListener's onAdLoaded sets this, and nothing in this class sets it back
     * to false.
     */
    var isInlineADcallComplete = false
        private set
    private val adListAdapterDelegate = AdListAdapterDelegate()
    override var context : Context? = null
    override val adManager: AdManager
        get() = adListAdapterDelegate.adManager
    /**
     * If this listener is replaced, this class no longer updates isInlineADcallComplete.
     */
    override var adListener: IAdListener? = object : IAdListener {
        override fun onAdLoaded(adContainer: AdContainer) {
            isInlineADcallComplete = true
        }

        override fun onAdFailed(adContainer: AdContainer, error: Int) {}
    }
    override var mAdPositionMap: MutableMap<Int, AdContainer>
        get() = adListAdapterDelegate.mAdPositionMap
        set(value) {
            adListAdapterDelegate.mAdPositionMap = value
        }
    override val accumulativeHeights: SparseArray<Int> = SparseArray()
    override val interScrollerAdManager: InterScrollerAdManager = InterScrollerAdManager()
    override var recyclerView: RecyclerView?
        get() = adListAdapterDelegate.recyclerView
        set(value) {
            adListAdapterDelegate.recyclerView = value
        }

    /**
     * Fallback returned whenever ads are off or adParams is null. It is built lazily once and
     * reused.
     */
    private val emptyAdParams: IAdParams by lazy {
        object:IAdParams{
            override val adUnitID: String
                get() = ""
            override fun getADParams(): HashMap<String, String>? = null
            override val pos: Pos
                get() = PosBuilder.custom(0, arrayOf(), arrayOf())
        }
    }

    override fun getADParams(position: Int): IAdParams {
        // The position is ignored. Real params are returned only if they are non-null and ads are
        // enabled.
        return adParams?.takeIf { enableAds } ?: emptyAdParams
    }

    /**
     * With 5 rows this gives 6 when ads are on and 5 when they are off. Null rows give 0 either
     * way.
     */
    override fun getItemCount(): Int = wrappedRowItems?.run {
        val additionalItems = if (enableAds) 1 else 0
        size + additionalItems // The plus one is for the plus one ad
    } ?: 0

    override fun getItemId(position: Int): Long = when {
        wrappedRowItems == null -> 0
        // The ad row is the last position beyond the real rows. With 5 rows and ads on, position 5
        // returns the ad view type as its id. With ads off, the last position is 4, which is less
        // than the size, so it uses the row's own itemId.
        position == itemCount - 1 && position >= wrappedRowItems!!.size -> adItemViewType.toLong()
        else -> wrappedRowItems!![position].rowItem.itemId
    }

    override fun getItemViewType(position: Int): Int = when {
        // Real rows use their layout resource ID as the view type, and onCreateViewHolder inflates
        // that ID directly.
        position == itemCount - 1 && wrappedRowItems != null && position >= wrappedRowItems!!.size -> adItemViewType
        else -> wrappedRowItems!![position].rowItem.resourceId
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        setupAdListSupport(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseAdViewHolder) {
            if(enableAds) {
                handleBindingIfAdViewHolder(holder, position)
            }else{
                // An ad holder bound while ads are off is set to GONE, so it takes no layout
                // space.
                holder.itemView.visibility = View.GONE
            }
        } else if (position < wrappedRowItems.size) {
            // through the overload every row has (plain holders too); it hands a
            // QxRecyclerRowItemViewHolder on to the other
            val wrapper = wrappedRowItems[position]
            wrapper.rowItem.onBindData(holder, position, wrapper.indexPath, wrapper.rowPosition, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            adItemViewType -> getAdViewHolder(parent)
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                v.setOnClickListener(this)
                // The adapter handles clicks for every row. Long clicks are handled only if a
                // long-click listener existed when the view was created.
                if (onRecyclerViewRowItemLongClickedListener != null) {
                    v.setOnLongClickListener(this)
                }
                constructViewHolderClass(v, viewType)
            }
        }
        return holder
    }

    /**
     * Method to request ad.
     */
    fun requestForInlineAd(isTabVisible:Boolean){
        // Clearing comes first, then the flag changes. The full refresh is needed because the item
        // count changes by one.
        clearAds()
        enableAds = isTabVisible
        notifyDataSetChanged()
    }

    override fun getAdViewHolder(parent: ViewGroup): BaseAdViewHolder {
        return BaseAdViewHolder.create(parent)
    }
}
