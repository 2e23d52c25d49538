/*
 * Data binding adapters: a Boolean switches a view between VISIBLE and GONE, and setClickableText
 * makes links in a TextView clickable.
 */
package com.welrafen.ads.utils

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("android:visibility")
fun View.bindVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("setClickableText")
fun setClickableText(view: TextView, string: Spanned?) {
    view.movementMethod = LinkMovementMethod.getInstance()
    // A null Spanned keeps the current text.
    string?.let {
        view.text = it
    }

}
