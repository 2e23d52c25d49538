/*
 * Builds the funded-driver native ad view. On construction it binds the layout, then styles each
 * text view from the shared funded-driver appearance and fills the view model's content and
 * references. setAdAppearance stores the view model in the binding before setting the link spans,
 * because those spans read it back through binding.viewModel. It then calls
 * setContentAndReference, which builds a bold title, an optional body, an italic link-colored call
 * to action and the reference text, with posValue choosing the layout.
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
import com.welrafen.ads.appearance.WBMDFundedDriverAdViewAppearance
import com.welrafen.ads.databinding.NativeAdFundedDriverLayoutBinding
import com.welrafen.ads.extensions.applyStyle
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.NativeCustomAdUtils
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel
import com.welrafen.ads.utils.AdHtmlCustomParser
import com.welrafen.ads.utils.adstyle.WBMDAdColor

/**
 * posValue picks the content layout: "2620" and "1006" hide references and skip the CTA, and every
 * other value shows both.
 */
internal class WBMDNativeFundedDriverAdView (context: Context, private val posValue: String, viewModel: WBMDNativeFundedDriverViewModel) :
    WBMDNativeConnectBaseView<WBMDNativeFundedDriverViewModel, NativeAdFundedDriverLayoutBinding>(
        viewModel
    ) {

    private val appearance: WBMDFundedDriverAdViewAppearance =
        WBMDAdAppearance.shared(context).fundedDriverAppearance

    override val layoutId: Int = R.layout.native_ad_funded_driver_layout

    init {
        initBinding(context)
    }

    override fun setAdAppearance(context: Context) {

        // This has to run before the setClickableSpanForLinks calls below, which read
        // binding.viewModel with !! and would throw while it is still null.
        binding.viewModel = viewModel

        // Overwrites the raw label with its parsed form, so the view binds the result of
        // AdLabel.parse.
        viewModel.label = AdLabel.parse(context, viewModel.label)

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

        // Makes additionalLink1 a clickable span in its text view, using the same color just
        // applied as its text color.
        NativeCustomAdUtils.setClickableSpanForLinks(
            context,
            binding.additionalLink1Text,
            binding.viewModel!!.additionalLink1,
            appearance.additionalLinksTextColor,
            binding.viewModel!!
        )

        binding.additionalLink2Text.applyStyle(
                appearance.additionalLinksFont,
                appearance.additionalLinksTextColor,
                appearance.additionalLinksTextSize
            )

        NativeCustomAdUtils.setClickableSpanForLinks(
            context,
            binding.additionalLink2Text,
            binding.viewModel!!.additionalLink2,
            appearance.additionalLinksTextColor,
            binding.viewModel!!
        )

        setContentAndReference(context)

    }

    /**
     * Does nothing when the title is empty. SpannableStringBuilder.replace and append return the
     * builder itself, so content ends up as the same object as spannableTitleStringBuilder.
     */
    private fun setContentAndReference(context: Context) {
        if (viewModel.title.isNotEmpty()) {
            AdHtmlCustomParser.parseMarkTag(viewModel.title, viewModel.titleTrimmed, viewModel.spannableTitleStringBuilder)

            // Only the first titleTrimmed.length characters are bolded, so any body or CTA
            // appended later stays regular weight.
            viewModel.spannableTitleStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                viewModel.titleTrimmed.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //For posValue 2620
            if (posValue == "2620") {
                viewModel.referenceVisibility = false
                // Swaps the builder's last two characters for one space: a 20-character builder
                // has characters 18–19 replaced, leaving 19.
                viewModel.content =
                    viewModel.spannableTitleStringBuilder.replace(
                        viewModel.spannableTitleStringBuilder.length - 2,
                        viewModel.spannableTitleStringBuilder.length,
                        " "
                    )
            } else {
                if (posValue == "1006") {
                    viewModel.referenceVisibility = false
                    viewModel.content =
                        viewModel.spannableTitleStringBuilder.replace(
                            viewModel.spannableTitleStringBuilder.length - 2,
                            viewModel.spannableTitleStringBuilder.length, " "
                        )
                } else {
                    viewModel.referenceVisibility = true
                    val trimmedBody = viewModel.body.trim()
                    // A whitespace-only body gets the same two-character tail swap as the
                    // hidden-reference positions; a non-blank body is appended untrimmed.
                    if (trimmedBody.isNotEmpty()) {
                        viewModel.content = viewModel.spannableTitleStringBuilder.append(viewModel.setupHtmlTags(viewModel.body))
                    } else {
                        viewModel.content = viewModel.spannableTitleStringBuilder.replace(
                            viewModel.spannableTitleStringBuilder.length - 2,
                            viewModel.spannableTitleStringBuilder.length, " "
                        )
                    }
                }


                if (viewModel.ctaText.isNotEmpty()) {
                    val spanned = HtmlCompat.fromHtml(viewModel.ctaText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // The leading space separates the CTA from the content. String concatenation
                    // keeps only spanned's text, not its spans.
                    val spannedText =
                        SpannableStringBuilder(" " + spanned)
                    AdHtmlCustomParser.parseMarkTag(
                        viewModel.ctaText,
                        spanned,
                        spannedText
                    )
                    // Span ends are bounded by the rendered text, which can be shorter than the raw HTML
                    spannedText.setSpan(
                        StyleSpan(Typeface.ITALIC),
                        0,
                        minOf(viewModel.ctaText.length + 1, spannedText.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Same end as the italic span: for ctaText "<b>Go</b>", 9 + 1 = 10 is capped
                    // by " Go" at 3.
                    spannedText.setSpan(
                        ForegroundColorSpan(
                            WBMDAdColor.shared(context)
                                    .linkColor
                        ), 0, minOf(viewModel.ctaText.length + 1, spannedText.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewModel.content.append(spannedText)
                }
                // Only this branch fills referencesText; positions 2620 and 1006 leave it as it
                // was.
                viewModel.referencesText.append(viewModel.setupHtmlTags(viewModel.references))
            }
            // The arrow shows only for position 2620 with the appearance flag on. When the title
            // is empty, this line is skipped and the arrow keeps its current visibility.
            binding.nextArrow.visibility = if (appearance.isNativeArrowVisible && posValue == "2620") View.VISIBLE else View.GONE
        }
    }

}
