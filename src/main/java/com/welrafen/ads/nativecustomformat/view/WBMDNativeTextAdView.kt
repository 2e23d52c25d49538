/*
 * Builds the text of a headline-style native ad. It styles each text view from the shared headline
 * appearance and wires clickable spans onto the two extra links. It then assembles one spannable
 * content string from the title, body and call-to-action. posValue decides how that content is put
 * together: positions "2620" and "1006" keep only the bold title, hide references and skip the
 * call to action, while every other position adds body, CTA and references. The spannable builders
 * live on the view model and are changed in place, so the view shares that text state with it.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.welrafen.ads.R
import com.welrafen.ads.appearance.WBMDAdAppearance
import com.welrafen.ads.databinding.NativeAdTextLayoutBinding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.NativeCustomAdUtils
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel
import com.welrafen.ads.utils.AdHtmlCustomParser
import com.welrafen.ads.utils.adstyle.WBMDAdColor

/**
 * Class representing Native Text Ad view
 */
@Suppress("DEPRECATION")
internal class WBMDNativeTextAdView(context: Context,
                                    private val posValue: String,
                                    viewModel: WBMDNativeTextAdViewModel
) : WBMDNativeConnectBaseView<WBMDNativeTextAdViewModel, NativeAdTextLayoutBinding>(viewModel) {

    private val appearance = WBMDAdAppearance.shared(context).headLineTextAdAppearance
    override val layoutId: Int = R.layout.native_ad_text_layout

    init {
        initBinding(context)
    }

    override fun setAdAppearance(context: Context) {
        binding.viewModel = this.viewModel
        this.viewModel.label = AdLabel.parse(context, this.viewModel.label)
        binding.label.applyStyle(
            appearance.typeLabelFont,
            appearance.typeLabelTextColor,
            appearance.typeLabelTextSize
        )
        binding.content.applyStyle(
            appearance.titleLabelFont,
            appearance.titleLabelTextColor,
            appearance.titleLabelTextSize
        )
        binding.references.applyStyle(
            appearance.subtitleLabelFont,
            appearance.subtitleLabelTextColor,
            appearance.subtitleLabelTextSize
        )
        binding.jobCode.applyStyle(
            appearance.jobCodeLabelFont,
            appearance.jobCodeLabelTextColor,
            appearance.jobCodeLabelTextSize
        )
        binding.additionalLink1Text.applyStyle(
            appearance.additionalLinksFont,
            appearance.additionalLinksTextColor,
            appearance.additionalLinksTextSize
        )
        // Inside run, this is the view model, which setClickableSpanForLinks receives along with
        // the first link and the link color. The block runs only when binding.viewModel is
        // non-null.
        binding.viewModel?.run {
            NativeCustomAdUtils.setClickableSpanForLinks(
                context,
                binding.additionalLink1Text,
                additionalLink1,
                appearance.additionalLinksTextColor,
                this
            )
        }

        binding.additionalLink2Text.applyStyle(
            appearance.additionalLinksFont,
            appearance.additionalLinksTextColor,
            appearance.additionalLinksTextSize
        )
        binding.viewModel?.run {
            NativeCustomAdUtils.setClickableSpanForLinks(
                context,
                binding.additionalLink2Text,
                additionalLink2,
                appearance.additionalLinksTextColor,
                this
            )
        }

        setContentAndReference(context)
    }

    /**
     * When the title is empty nothing happens, so content, reference visibility and the arrow are
     * left as they were.
     */
    private fun setContentAndReference(context: Context) {
        if (viewModel.title.isNotEmpty()) {
            AdHtmlCustomParser.parseMarkTag(
                viewModel.title,
                viewModel.titleTrimmed,
                viewModel.spannableTitleStringBuilder
            )
            // The bold span starts at index 0 and is as long as the trimmed title, so a
            // 12-character titleTrimmed bolds indices 0 through 11 of the builder.
            viewModel
                .spannableTitleStringBuilder
                .setSpan(StyleSpan(Typeface.BOLD), 0, viewModel.titleTrimmed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            var isPos2620 = false

            // replace(length - 2, length, " ") swaps the builder's last two characters for one
            // space and returns the same builder, so content and spannableTitleStringBuilder
            // become one object. A builder of length 20 becomes 19. The builder needs at least two
            // characters at this point.
            if (posValue == "2620") {
                viewModel.referenceVisibility = false
                viewModel.content =
                    viewModel.spannableTitleStringBuilder.replace(
                        viewModel.spannableTitleStringBuilder.length - 2,
                        viewModel.spannableTitleStringBuilder.length,
                        " "
                    )
                isPos2620 = true
            } else {
                // This uses the same trimming as 2620, but isPos2620 stays false, so the arrow
                // stays hidden.
                if (posValue == "1006") {
                    viewModel.referenceVisibility = false
                    viewModel.content =
                        viewModel.spannableTitleStringBuilder.replace(
                            viewModel.spannableTitleStringBuilder.length - 2,
                            viewModel.spannableTitleStringBuilder.length,
                            " "
                        )
                } else {
                    // Visibility is taken from referencesText before the references are appended
                    // at the end of this branch, so it reflects only what that builder already
                    // held.
                    viewModel.referenceVisibility = viewModel.referencesText.isNotEmpty()
                    val trimmedBody = viewModel.body.trim()
                    // The body is trimmed only for the emptiness test; the untrimmed body goes
                    // through setupHtmlTags. append also returns the same builder, so content
                    // again aliases the title builder.
                    viewModel.content = if (trimmedBody.isNotEmpty()) {
                        viewModel.spannableTitleStringBuilder.append(viewModel.setupHtmlTags(viewModel.body))
                    } else {
                        viewModel.spannableTitleStringBuilder.replace(
                            viewModel.spannableTitleStringBuilder.length - 2,
                            viewModel.spannableTitleStringBuilder.length,
                            " "
                        )
                    }
                }
                if (viewModel.ctaText.isNotEmpty()) {
                    val ctaUnderlineText = HtmlCompat.fromHtml(viewModel.ctaText, 0)
                    // The leading space shifts the CTA text by one, and the italic and colour spans
                    // end at the rendered CTA length + 1 to include it.
                    val ctaUnderlineSpannable = SpannableStringBuilder(" $ctaUnderlineText")
                    AdHtmlCustomParser.parseMarkTag(
                        viewModel.ctaText,
                        ctaUnderlineText,
                        ctaUnderlineSpannable
                    )
                    // For example, a CTA that renders as 10 characters gives an 11-character
                    // spannable, so both spans cover indices 0 to 11.
                    ctaUnderlineSpannable.setSpan(
                        StyleSpan(Typeface.ITALIC), 0, ctaUnderlineText.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ctaUnderlineSpannable.setSpan(
                        ForegroundColorSpan(
                            WBMDAdColor.shared(context).linkColor
                        ), 0, ctaUnderlineText.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Because content is the title builder itself, the CTA is appended to that
                    // shared builder.
                    viewModel.content.append(ctaUnderlineSpannable)
                }
                // References are appended to the view model's existing referencesText builder
                // rather than replacing its contents.
                viewModel.referencesText.append(viewModel.setupHtmlTags(viewModel.references))
            }
            // The arrow shows only for position 2620 and only when the appearance enables it;
            // every other position hides it.
            binding.nextArrow.visibility =
                if (appearance.isNativeArrowVisible && isPos2620) View.VISIBLE else View.GONE
        }
    }
}
