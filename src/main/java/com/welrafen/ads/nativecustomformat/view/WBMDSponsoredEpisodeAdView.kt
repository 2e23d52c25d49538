/*
 * Styles a sponsored episode native ad: it builds its binding, then applies the shared
 * sponsored-episode appearance to the title, the ad label and the job code text.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context

import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.appearance.WBMDSponsoredEpisodeAdAppearance
import com.welrafen.ads.databinding.NativeSponsoredEpisodeAdLayoutBinding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel

class WBMDSponsoredEpisodeAdView(
    context: Context,
    viewModel: WBMDSponsoredEpisodeAdViewModel
) :
    WBMDNativeConnectBaseView<WBMDSponsoredEpisodeAdViewModel, NativeSponsoredEpisodeAdLayoutBinding>(viewModel) {

    /**
     * Assigned before the init block runs, because Kotlin initializes members in declaration
     * order.
     */
    private val appearance: WBMDSponsoredEpisodeAdAppearance =
        WBMDAdAppearance.shared(context).sponsoredEpisodeAppearance

    init {
        this.initBinding(context)
    }

    override val layoutId: Int get() = R.layout.native_sponsored_episode_ad_layout

    override fun setAdAppearance(context: Context) {
        binding.viewModel = viewModel
        binding.apply {
            sponsoredEpisodeAdTitle.applyStyle(appearance.adTitleFont, appearance.adTitleColor, appearance.adTitleTextSize)
            // The label text comes from AdLabel.parse on the bound model's ad label, which is
            // passed as null when no model is bound.
            sponsoredEpisodeAdLabel.text = AdLabel.parse(context, viewModel?.adLabel)
            sponsoredEpisodeAdLabel.applyStyle(appearance.adLabelFont, appearance.adLabelColor, appearance.adLabelTextSize)
            sponsoredEpisodeAdJobCode.applyStyle(appearance.jobCodeLabelFont, appearance.jobCodeLabelTextColor, appearance.jobCodeLabelTextSize)
            // These direct setters repeat the job code style after applyStyle. Because they run
            // last, they set the final typeface, color and size.
            sponsoredEpisodeAdJobCode.typeface = appearance.jobCodeLabelFont
            sponsoredEpisodeAdJobCode.setTextColor(appearance.jobCodeLabelTextColor)
            // A plain float textSize is read in scaled pixels, so a value of 12 shows as 12sp.
            sponsoredEpisodeAdJobCode.textSize = appearance.jobCodeLabelTextSize
        }
    }
}
