/*
 * Shows a manufacturer native ad by binding the view model to a data-bound layout and styling its
 * label, title and body text from the shared manufacturer appearance settings. layoutId and
 * appearance are declared above the init block, so Kotlin assigns both before initBinding runs.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.databinding.NativeManufacturerLayoutBinding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDManufacturerAdViewModel

internal class WBMDNativeManufacturerAdView(context: Context,
                                            viewModel: WBMDManufacturerAdViewModel
) : WBMDNativeConnectBaseView<WBMDManufacturerAdViewModel, NativeManufacturerLayoutBinding>(viewModel) {
    private val appearance = WBMDAdAppearance.shared(context).manufacturerServicesAppearance
    override val layoutId: Int = R.layout.native_manufacturer_layout

    init {
        initBinding(context)
    }

    override fun setAdAppearance(context: Context) {
        binding.viewModel = this.viewModel
        // Overwrites the view model's label with its parsed form, so the data-bound layout shows
        // the parsed text rather than the raw value.
        this.viewModel.label = AdLabel.parse(context, this.viewModel.label)
        binding.label.applyStyle(appearance.labelFont, appearance.labelTextColor, appearance.labelTextSize)
        binding.title.applyStyle(appearance.titleFont, appearance.titleTextColor, appearance.titleTextSize)
        binding.body.applyStyle(appearance.bodyFont, appearance.bodyTextColor, appearance.bodyTextSize)
    }
}
