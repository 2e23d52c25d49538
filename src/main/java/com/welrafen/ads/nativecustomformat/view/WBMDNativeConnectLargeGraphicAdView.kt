/*
 * Builds the 300x250 graphic driver ad view and styles it from the shared large graphic
 * appearance. The init block calls initBinding from the base class. That call inflates layoutId,
 * stores the view model and then calls setAdAppearance, so all styling runs once during
 * construction. setAdAppearance binds the view model into the layout, replaces its ad label with
 * the parsed form, and applies fonts, colors, sizes, alignments and backgrounds view by view.
 * Afterwards, toView returns the inflated root.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context

import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.databinding.NativeAdGraphicDriver300x250Binding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.NativeCustomAdUtils
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectLargeGraphicAdViewModel

/**
 *
 * WBMDNativeConnectLargeGraphicAdView class is responsible for setting up UI Layout with appropriate  WBMDNativeConnectLargeGraphicAdViewModel.
 * This class inherits methods from WBMDNativeConnectBaseView.
 */
class WBMDNativeConnectLargeGraphicAdView(
        context: Context,
        viewModel: WBMDNativeConnectLargeGraphicAdViewModel
) : WBMDNativeConnectBaseView<WBMDNativeConnectLargeGraphicAdViewModel, NativeAdGraphicDriver300x250Binding>(viewModel) {

    /**
     * Must stay above the init block, because Kotlin initializes properties in declaration order
     * and setAdAppearance reads appearance during initBinding.
     */
    private val appearance = WBMDAdAppearance.shared(context).largeGraphicAppearance

    init {
        initBinding(context)
    }

    /**
     * A getter rather than a stored value, so initBinding can read it from the init block wherever
     * it is declared.
     */
    override val layoutId: Int get() = R.layout.native_ad_graphic_driver_300x250

    override fun setAdAppearance(context: Context) {
        binding.viewModel = viewModel

        // The parsed result overwrites the raw value, so a second call would parse an already
        // parsed label.
        viewModel.adLabel = AdLabel.parse(context, viewModel.adLabel)

        // Built from fill color, corner radius, border width and border color, in that order.
        binding.adContainerLayout.background =
                NativeCustomAdUtils.drawableWithBorder(
                        appearance.containerBackgroundColor,
                        appearance.containerBorderRadius,
                        appearance.containerBorderWith,
                        appearance.containerBorderColor)

        // Large Graphic Inline
        binding.graphicAdLabelInline.apply {
            applyStyle(appearance.adLabelFont, appearance.adLabelTextColor, appearance.adLabelTextSize)
            setBackgroundColor(appearance.adLabelBackgroundColor)
            textAlignment = appearance.adLabelTextAlignment
        }
        binding.graphicTitleInline.apply {
            applyStyle(appearance.titleLabelFont, appearance.titleLabelTextColor, appearance.titleLabelTextSize)
            textAlignment = appearance.titleLabelTextAlignment
        }
        binding.graphicBody.apply {
            applyStyle(appearance.bodyLabelFont, appearance.bodyLabelTextColor, appearance.bodyLabelFontSize)
            textAlignment = appearance.bodyLabelTextAlignment
        }
        binding.graphicJobCodeInline.apply {
            applyStyle(appearance.jobCodeLabelFont, appearance.jobCodeLabelTextColor, appearance.jobCodeLabelTextSize)
            textAlignment = appearance.jobCodeTextAlignment
        }
        binding.graphicOpenInline.apply {
            applyStyle(appearance.buttonFont, appearance.buttonTextColor, appearance.buttonTextSize)
            textAlignment = appearance.jobCodeTextAlignment
            background = NativeCustomAdUtils.simpleDrawable(
                    appearance.buttonCornerRadius, appearance.buttonBackgroundColor)
        }
        binding.additionalLink1Text.apply {
            applyStyle(
                    appearance.additionalLinksFont,
                    appearance.additionalLinksTextColor,
                    appearance.additionalLinksTextSize)

            // binding.viewModel was given the non-null view model at the top of this method, so
            // the !! calls hold here; the link color goes both to the style and to the span call.
            NativeCustomAdUtils.setClickableSpanForLinks(
                    context, this, binding.viewModel!!.additionalLink1, appearance.additionalLinksTextColor, binding.viewModel!!)
        }
        binding.additionalLink2Text.apply {
            applyStyle(
                    appearance.additionalLinksFont,
                    appearance.additionalLinksTextColor,
                    appearance.additionalLinksTextSize)

            NativeCustomAdUtils.setClickableSpanForLinks(
                    context, this, binding.viewModel!!.additionalLink2, appearance.additionalLinksTextColor, binding.viewModel!!)
        }
    }
}
