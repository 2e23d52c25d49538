/*
 * Inflates a close-header view once and, for ad sizes that isManAd accepts, places it at the top
 * of an ad container. For POPUP_MANUFACTURER_335x452, it shows the header labels, divider and
 * close button and sizes the header to that popup's width. Other accepted sizes get the header
 * with the close button hidden. The return value tells the caller whether a header was added.
 */
package com.welrafen.ads.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.databinding.AdHeaderCloseLayoutBinding
import com.welrafen.ads.model.AdSizes
import com.welrafen.ads.model.Features

internal class AdHeaderLayoutWrapper(context: Context) : Features {

    private var binding: AdHeaderCloseLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = AdHeaderCloseLayoutBinding.inflate(inflater, null, false)
    }

    internal fun addCloseHeader(adSize: AdSize?, adContainerLayout: LinearLayout, closeClick: (() -> Unit)?): Boolean {
        // A null size is treated as unsupported, and then nothing is added.
        val isSupported = adSize?.let{ isManAd(it) } ?: false

        if (isSupported) {
            // Index 0 puts the header above any ad content already in the container.
            adContainerLayout.addView(binding.root, 0)

            if (adSize == AdSizes.POPUP_MANUFACTURER_335x452) {
                binding.adSubHeaderLabel.visibility = View.VISIBLE
                binding.adHeaderLabel.visibility = View.VISIBLE
                binding.adDivider.visibility = View.VISIBLE

                //Resize the entire block to the PopUp Ad size
                val width = adContainerLayout.resources.displayMetrics.density * AdSizes.POPUP_MANUFACTURER_335x452.width + 0.5f
                binding.root.layoutParams = LinearLayout.LayoutParams(width.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply {
                            gravity = Gravity.CENTER
                        }
                binding.adCloseButton.visibility = View.VISIBLE
            } else {
                binding.adCloseButton.visibility = View.GONE
            }

            // The listener is set even when the button is hidden; a null closeClick makes a tap do
            // nothing.
            binding.adCloseButton.setOnClickListener {
                closeClick?.invoke()
            }
        }

        return isSupported
    }

}
