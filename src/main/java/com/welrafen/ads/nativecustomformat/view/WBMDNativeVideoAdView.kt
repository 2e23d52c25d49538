/*
 * Shows an in-stream native video ad: once its binding is built, it styles the title, label, body
 * and job code text from the shared video appearance. It also makes the title's additional link
 * clickable and attaches a MediaView when the ad's media holds video.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context

import com.google.android.gms.ads.nativead.MediaView
import com.welrafen.ads.R
import com.welrafen.ads.analytics.MLink
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.appearance.WBMDNativeVideoAdAppearance
import com.welrafen.ads.databinding.NativeCustomTemplateAdInStreamVideoBinding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.NativeCustomAdUtils
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeVideoAdViewModel

class WBMDNativeVideoAdView(context: Context, viewModel: WBMDNativeVideoAdViewModel) :
    WBMDNativeConnectBaseView<WBMDNativeVideoAdViewModel, NativeCustomTemplateAdInStreamVideoBinding>(viewModel) {

    /**
     * Declared above the init block, so Kotlin assigns it before initBinding runs and the styling
     * never sees it unset.
     */
    private val appearance: WBMDNativeVideoAdAppearance =
        WBMDAdAppearance.shared(context).videoAppearance

    init {
        this.initBinding(context)
    }

    override val layoutId: Int get() = R.layout.native_custom_template_ad_in_stream_video

    override fun setAdAppearance(context: Context) {
        // Bound first so that layout expressions and the bare viewModel references inside the
        // apply block read this model.
        binding.viewModel = viewModel
        binding.apply {
            videoAdTitle.applyStyle(appearance.adTitleFont, appearance.adTitleColor, appearance.adTitleTextSize)
            videoAdLabelInline.text = AdLabel.parse(context, viewModel?.adLabel)
            videoAdLabelInline.applyStyle(appearance.adLabelFont, appearance.adLabelColor, appearance.adLabelTextSize)
            videoAdBody.applyStyle(appearance.adBodyFont, appearance.adBodyColor, appearance.adBodyTextSize)
            videoAdJobCodeInline.applyStyle(
                appearance.jobCodeLabelFont,
                appearance.jobCodeLabelTextColor,
                appearance.jobCodeLabelTextSize
            )
            // Runs only when the binding holds a model. The cast requires that model to implement
            // WBMDCustomNativeAdFormatSupport, and the link is tagged with the additional-link
            // analytics value.
            binding.viewModel?.let { viewModel ->
                NativeCustomAdUtils.setClickableSpanForLinks(
                    context, videoAdTitle, viewModel.titleAdditionalLink1, appearance.adTitleColor,
                    viewModel as WBMDCustomNativeAdFormatSupport, MLink.ADDITIONAL_LINK.value, viewModel.adParams
                )
            }
            // The qualified this reaches the view's own model, because inside apply the bare name
            // means the binding's. Nothing is added when there is no media content or it has no
            // video.
            this@WBMDNativeVideoAdView.viewModel.nativeCustomFormatAd.mediaContent?.let { mediaContent ->
                if (mediaContent.hasVideoContent()) {
                    // The ad contains a video asset.
                    val mediaView = MediaView(context)
                    mediaView.mediaContent = mediaContent
                    videoAdMedia.addView(mediaView)
                }
            }
        }
    }
}
