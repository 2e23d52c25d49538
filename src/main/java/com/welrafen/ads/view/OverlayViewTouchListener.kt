/*
 * Drags an AdDebugTicker shown as a window overlay and detects taps on it. On each touch-down it
 * records the window position and the raw touch point. Each move shifts the window by the finger's
 * offset and reports the new position through onPositionChanged. A touch-up counts as a click only
 * when no move came after the down, and then it calls onClickListener.
 */
package com.welrafen.ads.view

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

internal class OverlayViewTouchListener(
        private val windowManager: WindowManager,
        private val view: AdDebugTicker,
        private val params: WindowManager.LayoutParams
) : View.OnTouchListener {

    var onClickListener: () -> Unit = {}
    var onPositionChanged: (x: Int, y: Int) -> Unit = { _, _ -> }

    init {
        // Through AdDebugTicker's override, this registers on its summary text, not on the whole
        // ticker.
        view.setOnTouchListener(this)
    }

    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * Holds the previous action so ACTION_UP can tell a tap from the end of a drag.
     */
    private var lastAction = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = params.x
                initialY = params.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                lastAction = event.action
                return true
            }
            MotionEvent.ACTION_UP -> {

                //As we implement onTouchListener, the view's onClick will not fire.
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    onClickListener()
                }
                lastAction = event.action
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, starting at x 100 with a touch at raw x 50, moving to raw x 80 puts
                // the window at x 130.
                params.x = initialX + (event.rawX - initialTouchX).toInt()
                params.y = initialY + (event.rawY - initialTouchY).toInt()
                windowManager.updateViewLayout(view, params)

                onPositionChanged.invoke(params.x, params.y)

                lastAction = event.action
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, are left unhandled and do not change lastAction.
        return false
    }

}
