/*
 * Window geometry helpers for an Activity: the status bar height taken from the visible display
 * frame's top, and the content view's top offset.
 */
package com.welrafen.ads.extensions

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.Window

fun Activity.statusBarHeight(): Int {
    val rectangle = Rect()
    
    window.decorView.getWindowVisibleDisplayFrame(rectangle)
    
    return rectangle.top
}

fun Activity.contentTop(): Int {
    val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT)
    
    return contentViewTop.top
}
