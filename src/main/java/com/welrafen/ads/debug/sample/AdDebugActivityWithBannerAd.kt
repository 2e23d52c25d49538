/*
 * Loads one ad through AdManager from the parameters AdDebugStore holds and binds the resulting
 * AdContainer to the layout's admodel. The reload button repeats the same load.
 */
package com.welrafen.ads.debug.sample

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.welrafen.ads.R
import com.welrafen.ads.databinding.AdDebugActivityWithBannerAdBinding
import com.welrafen.ads.debug.sample.appevent.AdDebugAppEventToaster
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.debug.sample.nativeevent.AdDebugNativeAdEvent
import com.welrafen.ads.extensions.showToastMessage
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.manager.IAdListener
import com.welrafen.ads.model.AdContainer

/** The banner sample: loads one ad with the ad debug screen's kept parameters; Reload loads it again. */
class AdDebugActivityWithBannerAd : AppCompatActivity() {

    private lateinit var binding: AdDebugActivityWithBannerAdBinding
    /**
     * Built once per activity and shared by the first load and every reload.
     */
    private val adManager = AdManager(AdDebugAppEventToaster(), AdDebugNativeAdEvent())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ad_debug_activity_with_banner_ad)
        binding.reloadAd.setOnClickListener { loadAd() }
        loadAd()
    }

    private fun loadAd() {
        // A new AdDebugStore is read on each load, so the latest saved values are used. When
        // savedParams is null, only the toast is shown and no request is made.
        val adParams = AdDebugStore(this).savedParams ?: return showToastMessage("Invalid parameters")
        adManager.loadAd(this, adParams, object : IAdListener {
            override fun onAdLoaded(adContainer: AdContainer) {
                binding.admodel = adContainer
            }

            override fun onAdFailed(adContainer: AdContainer, errorCode: Int) {
                // The failed container is bound too, replacing any earlier one, before the error
                // code is toasted.
                binding.admodel = adContainer
                showToastMessage("Ad failed: $errorCode")
            }
        })
    }
}
