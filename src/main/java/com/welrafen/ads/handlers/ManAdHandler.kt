/*
 * Shows an ad as a modal dialog over the current activity and reports how it is closed. The dialog
 * is built first, then setContentView puts the ad's view in it. Next, the ad header's close
 * callback and the dialog's cancel listener are wired to analytics events, and finally the dialog
 * is shown. With no active activity the dialog is null and every step is skipped.
 */
package com.welrafen.ads.handlers

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.FrameLayout
import com.welrafen.ads.analytics.MLink
import com.welrafen.ads.analytics.MModule
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.debug.AdDebugBinder
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.manager.ActivityProvider
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.WBMDAdRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ManAdHandler : KoinComponent {

    private val activityProvider: ActivityProvider by inject()
    private val adDebugBinder: AdDebugBinder by inject()
    fun handleManAd(adContainer: AdContainer, adRequest: WBMDAdRequest) {
        showPopupAdView(adContainer, adRequest)
    }

    private fun showPopupAdView(adContainer: AdContainer?, adRequest: WBMDAdRequest) {
        val adDialog = activityProvider.activeActivity?.let { Dialog(it) }

        // The no-title feature has to be requested before content is set, so it comes first.
        adDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activityProvider.activeActivity?.let { setContentView(adDialog, adContainer, it) }

        adContainer?.let { adpackage ->
            val adHeader = adpackage.ad
            // Logs a close-button event, then calls dismiss(). dismiss() does not fire the cancel
            // listener, so this close is not logged twice.
            adHeader?.adHeaderCloseClickedEvent = {
                AdSettings.shared.sendAction(
                    WBMDAdsAnalyticsEventData.build(
                        adRequest.adParams,
                        MModule.MAN_AD_CLOSE_BTN.value, MLink.DISMISS_LINK.value
                    )
                )
                adDialog?.dismiss()
            }

        }

        // Runs when the dialog is cancelled, such as by a back press, and is logged as a
        // background close.
        adDialog?.setOnCancelListener {
            AdSettings.shared.sendAction(
                WBMDAdsAnalyticsEventData.build(
                    adRequest.adParams,
                    MModule.MAN_AD_BG_CLOSE.value, MLink.DISMISS_LINK.value
                )
            )
        }

        adDialog?.show()
    }


    private fun setContentView(adDialog: Dialog?, adContainer: AdContainer?, activity: Activity) {

        adContainer?.let { container ->
            val ad = container.ad
            ad?.let {
                val adView = it.adView(activity)
                adView?.let {
                    // Wraps the ad view in a FrameLayout that the debug binder can work with.
                    // Content is set only when the ad yields a view.
                    val adLayout = FrameLayout(adView.context)
                    adLayout.addView(adView)
                    adDebugBinder.setupAdDebugging(container, adLayout, adView)
                    adDialog?.setContentView(adLayout)
                }
            }
        }
    }

}
