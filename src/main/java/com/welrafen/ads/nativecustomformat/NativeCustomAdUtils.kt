package com.welrafen.ads.nativecustomformat

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.welrafen.ads.IAdParams
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink

/** Drawing helpers of the native ad views, and their additional links. */
object NativeCustomAdUtils {
    /** A rounded rectangle of the background colour with a border. */
    fun drawableWithBorder(backgroundColor: Int, radius: Float, borderWidth: Int, borderColor: Int): Drawable =
        GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = radius
            setStroke(borderWidth, borderColor)
        }

    /** A rounded rectangle of one colour. */
    fun simpleDrawable(radius: Float, color: Int): Drawable =
        GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }

    /**
     * Shows the link's text in the colour; a tap hands its URL, with its analytics event, to the
     * ad's listener (onAdditionalLinkTapped).
     */
    fun setClickableSpanForLinks(context: Context, textView: TextView, link: WBMDAdsAdditionalLink, color: Int,
                                 adFormatSupport: WBMDCustomNativeAdFormatSupport, mLink: String? = null, adParams: IAdParams? = null) {
        val text = SpannableString(link.linkText)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val ad = adFormatSupport.nativeCustomFormatAd
                adFormatSupport.listener?.onAdditionalLinkTapped(context, ad, link.linkURL,
                    WBMDAdsAnalyticsEventData.build(link, ad, mLink, context, adParams))
            }

            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.color = color
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
