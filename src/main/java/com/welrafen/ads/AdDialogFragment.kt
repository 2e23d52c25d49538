/*
 * Shows a full-screen, transparent dialog that hosts a single native ad view. A 20-second timer
 * closes the dialog automatically. onCreateDialog builds a plain titleless window, and
 * onCreateView inflates the layout and places the ad's view into the adView container, detaching
 * it from any earlier parent first. If there is no ad to show, the root is hidden. The lifecycle
 * callbacks forward resume and pause to the ad and arm or cancel the auto-dismiss.
 */
package com.welrafen.ads

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.welrafen.ads.model.AdContainer

class AdDialogFragment : DialogFragment() {

    private var mRootView: View? = null
    private var adViewLayout: LinearLayout? = null

    /**
     * Set only through newInstance and not kept in the fragment arguments, so an instance created
     * any other way starts with null and hides its root.
     */
    private var adContainer: AdContainer? = null

    /**
     * Posting on the main looper makes the dismiss run on the UI thread.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    companion object {

        @JvmStatic fun newInstance(adContainer: AdContainer?) : AdDialogFragment {
            val frag =
                AdDialogFragment()
            frag.adContainer = adContainer
            return frag
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mRootView = inflater.inflate(R.layout.ad_dialog_fragment, container, false)

        val close = mRootView?.findViewById<View>(R.id.image_close_brandseeker) as ImageView
        close.setOnClickListener { dismiss() }

        adViewLayout = mRootView?.findViewById<View>(R.id.adView) as LinearLayout

        // Without a context the already inflated view is discarded and null is returned.
        val context = context ?: return null


        try {
            adContainer?.ad?.let { nativeAd ->
                nativeAd.adView(context)?.let { adView ->
                    adViewLayout?.visibility = View.VISIBLE

                    // Empty container and a detached view: the view is added directly.
                    if (adViewLayout?.childCount == 0 && adView.parent == null) {
                        adViewLayout?.addView(adView)

                    }
                    else if (adView.parent != null) {
                        // The view still has a parent, which can be this same container when the
                        // view is recreated. That old parent is emptied before re-adding, and
                        // nothing is added if it reports no children.
                        if ((adView.parent as ViewGroup).childCount > 0) {

                            // Detach the ad view from its previous parent before adding it here
                            (adView.parent as ViewGroup).removeAllViews()

                            adViewLayout?.addView(adView)
                        }

                    }
                    else {
                        // Children are removed from the highest index down, so each removal does
                        // not shift the indices still to be visited.
                        adViewLayout?.let { layout ->
                            for (ad in layout.childCount - 1 downTo 0) {
                                adViewLayout?.removeView(adViewLayout?.getChildAt(ad))

                            }
                        }
                        adViewLayout?.addView(adView)

                    }

                    mRootView?.visibility = View.VISIBLE
                }

            } ?: run {
                // Reached when there is no ad or adView returns null, because only a successful
                // placement yields a non-null result.
                mRootView?.visibility = View.GONE
            }


        } catch (exception: Exception) {
            // Failures are only logged, and the view is still returned.
            exception.message?.let { message ->
                Log.d(
                    "___ad___",
                    message
                )
            }
        }

        return mRootView
    }
    /**
     * The placeholder layout is replaced by the view from onCreateView when the fragment sets the
     * dialog content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Create the root layout
        val layout = RelativeLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Create the dialog
        val dialog = this.activity?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(layout)

        // Set the window layout params
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.setCancelable(true)
        // Throws if the fragment has no activity when the dialog is created.
        return dialog!!
    }

    override fun onResume() {
        super.onResume()
        adContainer?.ad?.resume()

        // Each resume posts a fresh 20-second auto-dismiss, removed again on pause; state loss is
        // allowed so it can still run after state is saved.
        dismissHandler.removeCallbacks(dismissRunnable)
        dismissHandler.postDelayed(dismissRunnable, 20000)
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here means a paused dialog never dismisses itself, and the next resume starts
        // a full 20 seconds again.
        dismissHandler.removeCallbacks(dismissRunnable)
        adContainer?.ad?.pause()
    }
}
