package com.welrafen.ads.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.AdInjectionScrollSpeedLimitSupport
import com.welrafen.ads.BaseAdViewHolder
import com.welrafen.ads.IAdParams
import com.welrafen.ads.R
import com.welrafen.ads.ScrollSpeedRecyclerViewScrollListener
import com.welrafen.ads.extensions.setupInterScrollerAdHandlerAndReturnItems
import com.welrafen.ads.handlers.AdTouchHandler
import com.welrafen.ads.handlers.StickyBannerAdHandler
import com.welrafen.ads.handlers.VideoAdHandler
import com.welrafen.ads.list.interscroller.InterScrollerAdSupport
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.utils.AdTargetingSDKManager

/**
 * RecyclerView Adapter support Interface for Ad injections
 */
internal interface AdListAdapterSupport<T>: AdInjectionScrollSpeedLimitSupport, AdTouchHandler,
    AdListAdapterProperties, VideoAdHandler, InterScrollerAdSupport<T> {

    /**
     * AD Item ViewType
     */
    val adItemViewType: Int get() = R.layout.ad_item_layout

    /**
     * Get AdViewHolder for ViewType
     * @param parent, ViewGroup for the container
     * @return RecyclerView.ViewHolder, returns Ad View Holder
     */
    fun getAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Get AD params for position
     * @param position, position of AD
     * @return IAdParams, Ad parameter values
     */
    fun getADParams(position: Int): IAdParams

    /**
     * Binds the ad if the holder is an ad view holder
     * @param holder, viewHolder
     * @param position, ad position
     * @return BaseAdViewHolder, view holder of type BaseAdViewHolder
     */
    fun handleBindingIfAdViewHolder(holder: RecyclerView.ViewHolder, position: Int): BaseAdViewHolder? {

        // Returning null for non-ad holders, or when targeting is disabled, lets the caller bind
        // its own content instead.
        if(holder is BaseAdViewHolder && AdTargetingSDKManager.isAdTargetingEnabled()) {

            // Only positions that have been bound get a needsLoading entry, and loadAds can only
            // ever find those.
            if (mAdPositionMap[position] == null) {
                /**
                 * If this is the first time viewing this ad, then set status
                 */
                mAdPositionMap[position] = AdContainer(AdStatus.needsLoading)
            }
            recyclerView?.adapter?.let { adapter ->
                val isFirstOrLastAdInTheList = isFirstOrLastAdInTheList(position, adapter.itemCount)
                holder.bindAd(mAdPositionMap[position], isPlaceHolderEnabled(getADParams(position)), isFirstOrLastAdInTheList)
            }

            return holder
        }
        return null
    }

    /**
     * load Ads
     * @param context, context
     * @param itemCount, items count
     * @param scrollDirection, scroll direction
     */
    override fun loadAds(context: Context, itemCount: Int, scrollDirection: ScrollSpeedRecyclerViewScrollListener.ScrollDirection) {
        // The range includes itemCount itself, so an itemCount of 10 checks keys 0 through 10.
        // Positions with no container, because they were never bound or preloaded, are skipped.
        val range = 0..itemCount
        if (scrollDirection == ScrollSpeedRecyclerViewScrollListener.ScrollDirection.DOWN) loadFirstAdDownwards(context, range) else loadFirstAdUpwards(context, range)
    }

    private fun loadFirstAdDownwards(context: Context, visibleRange: IntRange) {
        /**
         * Look through the ads on this screen, and look for first ad, if we find one we can start loading, call it.
         */
        for (position in visibleRange) {
            val adContainer = mAdPositionMap[position]
            if (adContainer == null || adContainer.status != AdStatus.needsLoading) {
                continue
            }

            /**
             * Found ad we need to load
             */
            loadAD(context, position)
            // Only the first ad needing a load is requested per call. The rest follow through the
            // chain started in loadAD's callbacks.
            return
        }
    }

    private fun loadFirstAdUpwards(context: Context, visibleRange: IntRange) {
        // Scrolling up starts from the highest position, so the nearest ad above the scroll point
        // loads first.
        for (position in visibleRange.reversed()) {
            val adContainer = mAdPositionMap[position]
            if (adContainer == null || adContainer.status != AdStatus.needsLoading) {
                continue
            }

            /**
             * Found ad we need to load
             */
            loadAD(context, position)
            return
        }
    }

    private fun loadAD(context: Context, position: Int) {

        // Marking the position as loading before the request means later scans, which pick only
        // needsLoading entries, cannot request the same position twice while this request is in
        // flight.
        mAdPositionMap[position]?.apply { status = AdStatus.loading }

        /**
         * Found ad we need to load
         */
        adManager.loadAd(context, getADParams(position), object : IAdListener {
            /**
             * Fires When an Ad is loaded
             * @param adContainer, ad container
             */
            override fun onAdLoaded(adContainer: AdContainer) {

                mAdPositionMap[position] = adContainer
                adListener?.onAdLoaded(adContainer)
                handleIfVideoAd(adContainer, position)
                // Each finished request starts the next downward scan, so ads load one at a time
                // in a chain.
                notifyItemChanged(position)
                // load next ad
                loadNextVisibleAd()
            }

            /**
             * Fires when an Ad request has failed to load
             * @param adContainer, ad container
             * @param errorCode, error code
             */
            override fun onAdFailed(adContainer: AdContainer, errorCode: Int) {

                mAdPositionMap[position] = adContainer

                // The status is forced to failed whatever the returned container holds, so the
                // chained scan never retries this position.
                mAdPositionMap[position]?.apply { status = AdStatus.failed }

                adListener?.onAdFailed(adContainer, errorCode)
                notifyItemChanged(position)
                // load next ad
                loadNextVisibleAd()
            }
        })
    }

    /**
     * Notify dataset changes
     */
    fun notifyDataSetChanged()

    /**
     * on Ad Item Changed
     * @param position, ad item position
     */
    fun notifyItemChanged(position: Int)

    /**
     * Loads the next ad that needs loading, scanning downwards
     */
    fun loadNextVisibleAd(){
        recyclerView?.run {
            // Without an attached adapter the range falls back to 0..1.
            loadAds(context, if (recyclerView != null && adapter != null) adapter!!.itemCount else 1, ScrollSpeedRecyclerViewScrollListener.ScrollDirection.DOWN)
        }
    }

    /**
     * Initializes AdListSupport
     * @param recyclerView, RecyclerView
     */
    fun setupAdListSupport(recyclerView: RecyclerView){
        // This is stored first because binding and loadNextVisibleAd read recyclerView.
        this.recyclerView = recyclerView
        setupAdInjectionOnScroll(recyclerView)
        setupVideoAdHandler(recyclerView)
        setupAdTouchHandler(recyclerView)
        /**
         * sets the sticky banner ad height for this list
         */
        StickyBannerAdHandler.instance.setStickyBannerAdHeight(recyclerView)
    }

    /**
     * clears ads
     */
    fun clearAds() {
        // Dropping every container sends all positions back to unbound, and the next bind
        // recreates needsLoading entries.
        mAdPositionMap = mutableMapOf()
        notifyDataSetChanged()
    }

    private fun preLoadAdIfPossible(context: Context, position: Int) {
        if (mAdPositionMap[position] == null) {
            mAdPositionMap[position] = AdContainer(AdStatus.needsLoading)
        }

        // A preload happens only if nothing has started for this position and its params allow
        // preloading.
        if (mAdPositionMap[position]?.status == AdStatus.needsLoading
            && isAdPreloadEnabled(getADParams(position))) {
            loadAD(context, position)
        }
    }

    private fun isFirstOrLastAdInTheList(currentIndex: Int, totalItemCount: Int): Boolean {
        return when {
            // An empty map always yields false. Otherwise, with 20 items, only indexes 0 and 19
            // count.
            mAdPositionMap.isEmpty() -> false
            currentIndex == 0 ||
                    currentIndex == totalItemCount - 1 -> true
            else -> false
        }
    }

    /**
     * setup inter scroller ad
     * @param recyclerView, RecyclerView
     * @param items, items to handle
     * @param newList, receives the updated items
     */
    fun setupInterScrollerAd(recyclerView: RecyclerView, items: List<T>, newList: (list: List<T>) -> Unit) {
        val updatedList = setupInterScrollerAdHandlerAndReturnItems(recyclerView, items) { newList(it) }
        /**
         * preloads ad if items has interScrollerAdItem
         */
        if (updatedList.size > items.size) {
            context?.run {
                preLoadAdIfPossible(this, interScrollerAdManager.interScrollerAdPosition)
            }
        }
    }
}
