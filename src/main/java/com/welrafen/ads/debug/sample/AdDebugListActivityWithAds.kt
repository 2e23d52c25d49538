/*
 * Shows a scrolling list of sample rows mixed with ads, using the ad parameters saved in
 * AdDebugStore. An AdManager, built with a toasting app-event listener and a native-event handler,
 * is passed to the list adapter along with those parameters. For inter-scroller ads the list is
 * 200 plain rows; otherwise it is 21 rows, and the AD marker fills the slots chosen by the store's
 * interval. Pull-to-refresh hands the same array back to the adapter.
 */
package com.welrafen.ads.debug.sample

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrafen.ads.databinding.AdDebugActivityListWithAdsBinding
import com.welrafen.ads.debug.sample.appevent.AdDebugAppEventToaster
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.debug.sample.nativeevent.AdDebugNativeAdEvent
import com.welrafen.ads.extensions.showToastMessage
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.model.Features

class AdDebugListActivityWithAds : AppCompatActivity(), Features {

    private lateinit var adDebugStore: AdDebugStore
    private lateinit var binding: AdDebugActivityListWithAdsBinding
    companion object {
        /**
         * Marker string placed in the data array wherever an ad row goes.
         */
        const val AD = "ad"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdDebugActivityListWithAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val appEventListener = AdDebugAppEventToaster()
        val nativeEventandler = AdDebugNativeAdEvent()
        val adManager = AdManager(appEventListener, nativeEventandler)

        adDebugStore = AdDebugStore(this)
        val adParams = adDebugStore.savedParams
        // Without saved parameters the list gets no adapter and only a toast is shown.
        if(adParams == null) {
            showToastMessage("Invalid parameters")
        } else {
            if (isInterScrollerAd(adParams)) {
                // In this branch the rows contain no AD marker.
                val dataList = Array(200) { index -> "Sample Data $index" }
                val adapter = AdDebugAdapterWithAds(
                    binding.sampleList,
                    dataList,
                    adManager,
                    adParams
                )
                with(binding.sampleList) {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(this@AdDebugListActivityWithAds)
                }
                // Here updateItems is called right away, whereas the other branch calls it only on
                // refresh.
                adapter.updateItems(dataList)

                with(binding.swipeRefreshLayout) {
                    setOnRefreshListener {
                        adapter.updateItems(dataList)
                        isRefreshing = false
                    }
                }
            } else {
                // Every index divisible by the interval becomes AD, index 0 included; with an
                // interval of 5, indices 0, 5, 10, 15 and 20 are ads.
                val dataList = Array(21) { index ->
                    if (index % adDebugStore.adListItemInterval == 0) AD else "Sample Data $index"
                }
                val adapter = AdDebugAdapterWithAds(
                    binding.sampleList,
                    dataList,
                    adManager,
                    adParams
                )
                with(binding.sampleList) {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(this@AdDebugListActivityWithAds)
                }

                with(binding.swipeRefreshLayout) {
                    setOnRefreshListener {
                        adapter.updateItems(dataList)
                        isRefreshing = false
                    }
                }
            }
        }
    }
}
