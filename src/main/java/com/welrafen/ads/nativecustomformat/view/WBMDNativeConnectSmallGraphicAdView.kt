/*
 * Builds the 320x50 graphic driver ad view and styles it from the shared small graphic appearance.
 * The init block calls the base initBinding, which inflates layoutId, stores the view model and
 * calls setAdAppearance. That method binds the view model, parses the ad label and styles each
 * view. Last, it calls expandTitleIfAble, which reads the body text to reshape the layout.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import android.view.View

import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.databinding.NativeAdGraphicDriver320x50Binding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.NativeCustomAdUtils
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectSmallGraphicAdViewModel

/**
 *
 * WBMDNativeConnectSmallGraphicAdView class is responsible for setting up UI Layout with appropriate  WBMDNativeConnectSmallGraphicAdViewModel.
 * This class inherits methods from WBMDNativeConnectBaseView.
 */
class WBMDNativeConnectSmallGraphicAdView (
        context: Context,
        viewModel: WBMDNativeConnectSmallGraphicAdViewModel
) : WBMDNativeConnectBaseView<WBMDNativeConnectSmallGraphicAdViewModel, NativeAdGraphicDriver320x50Binding>(viewModel) {

    /**
     * Unlike the large view, this is a stored value, so it must be declared before the init block,
     * or initBinding would read 0 as the layout id.
     */
    override val layoutId: Int = R.layout.native_ad_graphic_driver_320x50

    /**
     * setAdAppearance also reads this during init, so it too must stay above the init block.
     */
    private val appearance = WBMDAdAppearance.shared(context).smallGraphicAppearance

    init {
        initBinding(context)
    }

    override fun setAdAppearance(context: Context) {
        binding.viewModel = viewModel

        viewModel.adLabel = AdLabel.parse(context, viewModel.adLabel)

        binding.adContainerLayout.background =
                NativeCustomAdUtils.drawableWithBorder(
                        appearance.containerBackgroundColor,
                        appearance.containerBorderRadius,
                        appearance.containerBorderWith,
                        appearance.containerBorderColor)

        binding.graphicAdLabel.apply {
            applyStyle(appearance.adLabelFont, appearance.adLabelTextColor, appearance.adLabelTextSize)
            setBackgroundColor(appearance.adLabelBackgroundColor)
            textAlignment = appearance.adLabelTextAlignment
        }
        // Title and body keep the layout's alignment; only the label, job code and button take
        // alignment from appearance.
        binding.graphicTitle.apply {
            applyStyle(appearance.titleLabelFont, appearance.titleLabelTextColor, appearance.titleLabelTextSize)
        }
        binding.graphicBody.apply {
            applyStyle(appearance.bodyLabelFont, appearance.bodyLabelTextColor, appearance.bodyLabelFontSize)
        }
        binding.graphicJobCode.apply {
            applyStyle(appearance.jobCodeLabelFont, appearance.jobCodeLabelTextColor, appearance.jobCodeLabelTextSize)
            textAlignment = appearance.jobCodeTextAlignment
        }
        binding.graphicOpen.apply {
            applyStyle(appearance.buttonFont, appearance.buttonTextColor, appearance.buttonTextSize)
            textAlignment = appearance.jobCodeTextAlignment
            background = NativeCustomAdUtils.simpleDrawable(
                    appearance.buttonCornerRadius, appearance.buttonBackgroundColor)
        }
        expandTitleIfAble()
    }
    // Without body text, hide the 'body' label and let the title span up to 3 lines.
    private fun expandTitleIfAble() {
        // Only an empty string counts, so a body of a single space stays visible and the title
        // keeps its layout line limit.
        if (viewModel.bodyText.isEmpty()) {
            binding.graphicTitle.maxLines = 3
            binding.graphicBody.visibility = View.GONE
        }
    }
}
