/*
 * A card that inflates the shimmer placeholder layout into itself when it is constructed.
 */
package com.welrafen.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.welrafen.ads.databinding.ShimmerContainerAdsLayoutBinding

internal class ShimmerCard : CardView {

    private lateinit var binding: ShimmerContainerAdsLayoutBinding

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    /**
     * attrs is ignored, so both constructors produce the same content.
     */
    private fun initViews(attrs: AttributeSet?) {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = ShimmerContainerAdsLayoutBinding.inflate(inflater, this, true)
    }
}
