/*
 * Declares one callback for reacting to a close-button click.
 */
package com.welrafen.ads.flutter

interface OnCloseButtonClickListener {
    fun onCloseButtonClicked()
}
