/*
 * Wraps a ComposeView in a FrameLayout so Compose ad content can be placed in view-based layouts.
 * Both constructors create and attach the inner view, setContent forwards the composable to it,
 * and click listeners are set on it.
 */
package com.welrafen.ads.compose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class ComposeAdView: FrameLayout {

    private lateinit var composeView : ComposeView

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        composeView = ComposeView(context)
        // The composition is disposed only when the view tree's lifecycle owner is destroyed, not
        // on detach, so content survives being detached and reattached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        addView(composeView)
    }

    fun setContent(composable: @Composable () -> Unit) {
        composeView.setContent {
            composable()
        }
    }

    /**
     * The inner view fills this layout with default match-parent params and receives the touches,
     * so the listener is placed there.
     */
    override fun setOnClickListener(l: OnClickListener?) = composeView.setOnClickListener(l)
}
