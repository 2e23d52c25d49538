/*
 * Opens a full-screen ad in WebViewActivity, either at once or after WebViewHelper has cached the
 * ad's URL. The isInProgress flag makes handle ignore new ads until the current one has been
 * launched. The flag is cleared right after the activity starts, or early when a preloaded ad has
 * no URL. Cookies from AdSettings are set before either path runs.
 */
package com.welrafen.ads.fullscreen

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welrafen.ads.appevent.AdAppEventFullScreenAdModel
import com.welrafen.ads.debug.AdDebugInfoApp
import com.welrafen.ads.extensions.setCookiesInCookieManager
import com.welrafen.ads.manager.ActivityProvider
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.webview.WebViewActivity
import com.welrafen.ads.webview.WebViewHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FullScreenAdHandler : KoinComponent {

    /**
     * Stays true until loadToCache calls onFinished, so while a preload is pending every later
     * call to handle is dropped.
     */
    private var isInProgress: Boolean = false
    private val webViewHelper: WebViewHelper by inject()
    private val activityProvider: ActivityProvider by inject()
    private val adSettings: AdSettings by inject()

    fun handle(adAppEventFullScreenAdModel: AdAppEventFullScreenAdModel, context: Context, debugInfo: AdDebugInfoApp?) {
        if (isInProgress) return else isInProgress = true

        adSettings.setCookiesInCookieManager()

        if (adAppEventFullScreenAdModel.shouldLoadImmediately) {
            openWebView(adAppEventFullScreenAdModel, context, debugInfo)
            isInProgress = false
        } else {
            preloadWebViewFirstAndOpenLater(adAppEventFullScreenAdModel, context) {
                openWebView(adAppEventFullScreenAdModel, context, debugInfo)
                isInProgress = false
            }
        }
    }

    private fun openWebView(ad: AdAppEventFullScreenAdModel, context: Context, debugInfo: AdDebugInfoApp?) {
        val bundle = Bundle()
        bundle.putParcelable("AdAppEventFullScreenAdModel", ad)

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("AdAppEventFullScreenAdModel", bundle)
        // The extra is null when no debug info was passed.
        intent.putExtra("ad_debug_info_id", debugInfo?.ID)
        // Needed because the context may be a non-Activity context, which can only start an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var contextToUse = context
        activityProvider.activeActivity?.let { activityToUse ->
            contextToUse = activityToUse
        }
        // makeSceneTransitionAnimation needs an Activity. With any other context the options are
        // null and the default launch animation is used.
        val options = if (contextToUse is Activity) {
            ActivityOptions.makeSceneTransitionAnimation(contextToUse).toBundle()
        } else {
            null
        }
        contextToUse.startActivity(intent, options)
    }

    private fun preloadWebViewFirstAndOpenLater(ad: AdAppEventFullScreenAdModel, context: Context, onFinished: () -> Unit) {
        // Without a URL nothing is opened, so release the lock for later ads
        val urlString = ad.urlString ?: run {
            isInProgress = false
            return
        }
        // onFinished opens the ad and then releases the lock.
        webViewHelper.loadToCache(urlString, context, onFinished)
    }
}
