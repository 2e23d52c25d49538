/*
 * Lets ad views in a RecyclerView feed keep drags that start in their interior, while touches near
 * their borders stay with the list. setupAdTouchHandler installs one item touch listener that
 * tests each intercepted event with isTouchWithinEdge and never consumes the event itself.
 * adItemViewId chooses which view inside the touched item is tested.
 */
package com.welrafen.ads.handlers

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.R

/*
    This is here to override the touchable area size of the Ad views in the feed
*/
interface AdTouchHandler {
    /**
     * Id looked up inside the item under the touch; an implementer can override it to test a
     * different view.
     */
    val adItemViewId: Int
        get() = R.id.ad_item_layout_root


    fun setupAdTouchHandler(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val childView = rv.findChildViewUnder(e.x, e.y)
                childView?.findViewById<View>(adItemViewId)?.let { adView ->
                    if (adView.visibility == View.VISIBLE && !isTouchWithinEdge(e, adView)) {
                        // Keep the ad view's parent from intercepting touches outside the edge margin
                        adView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                // Returning false leaves the event on its normal dispatch path; setting the
                // disallow flag above is the listener's only effect.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // No need to handle touch events here
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // No need to handle this case
            }
        })
    }

    fun isTouchWithinEdge(event: MotionEvent, view: View): Boolean {
        // A view with no size counts as not at an edge, so the caller still blocks interception.
        if (view.width == 0 || view.height == 0) {
            return false
        }

        val edge = view.resources.getDimension(R.dimen.adview_touchable_edge_margin).toInt()
        val view_location = IntArray(2)
        view.getLocationOnScreen(view_location)

        val view_x = view_location[0]
        val view_y = view_location[1]


        var atLeftEdge = false
        var atRightEdge = false
        var atTopEdge = false
        var atBottomEdge = false

        // The side strips are twice as wide as the top and bottom strips. With edge 10 px and a
        // view at screen x 100, rawX 115 gives 15, which is under 20, so the touch counts as an
        // edge touch and the list may still scroll.
        if ((event.rawX - view_x) < (edge * 2)) {
            atLeftEdge = true
        }
        if ((view_x + view.width - event.rawX) < (edge * 2)) {
            atRightEdge = true
        }
        if ((event.rawY - view_y) < edge) {
            atTopEdge = true
        }
        if ((view_y + view.height - event.rawY) < edge) {
            atBottomEdge = true
        }

        val isInTouchableEdge = atLeftEdge || atRightEdge || atTopEdge || atBottomEdge
        return isInTouchableEdge

    }

}
