/*
 * Walks up the view hierarchy to the nearest ancestor of a given type.
 */
package com.welrafen.ads.extensions

import android.view.View

inline fun <reified V : View> View.findParentByClass(): V? {
    var p = parent
    while (p != null && p !is V) {
        p = p.parent
    }
    return p as? V
}
