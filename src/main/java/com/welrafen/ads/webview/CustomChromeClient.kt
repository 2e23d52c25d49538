/*
 * A chrome client that shows a page's full-screen video in a separate container from the binding
 * and hides it again. onShowCustomView keeps the supplied view and callback in fields and, with
 * JavaScript on, hooks the page video's end event; onHideCustomView undoes this in reverse order
 * and pauses the video. Only one custom view is held at a time.
 */
package com.welrafen.ads.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.welrafen.ads.databinding.ActivityWebViewBinding

class CustomChromeClient(
    webViewBinding: ActivityWebViewBinding
) : WebChromeClient() {
    private val webView: WebView = webViewBinding.webView
    private val videoView: ViewGroup = webViewBinding.videoFull
    private var customView: View? = null
    private var backgroundContainer: FrameLayout? = null
    private var customViewCallback: CustomViewCallback? = null

    companion object {
        private val BACKGROUND_PARAMS = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second request while one view is shown is refused by telling its callback the view is
        // already hidden.
        if (customView != null) {
            callback.onCustomViewHidden()
        } else {
            customView = view
            // The custom view is assumed to be a FrameLayout; any other type throws
            // ClassCastException here.
            backgroundContainer = view as FrameLayout
            customViewCallback = callback
            videoView.addView(backgroundContainer, BACKGROUND_PARAMS)
            videoView.visibility = View.VISIBLE

            if (webView.settings.javaScriptEnabled) {
                // Finds the first video element and, if present, calls
                // _VideoEnabledWebView.notifyVideoEnd when it ends; the listener removes itself
                // first, so it fires once.
                val _ytrp_html5_video_ended = "javascript:" +
                        "_ytrp_html5_video = document.getElementsByTagName('video')[0];" +
                        "if (_ytrp_html5_video !== undefined) {" +
                        "function _ytrp_html5_video_ended() {" +
                        "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);" +
                        "_VideoEnabledWebView.notifyVideoEnd();" +
                        "}" +
                        "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);" +
                        "}"
                webView.loadUrl(_ytrp_html5_video_ended)
            }
            super.onShowCustomView(view, callback)
        }
    }

    override fun onHideCustomView() {
        if (customView == null) {
            return
        }

        videoView.visibility = View.INVISIBLE
        videoView.removeView(backgroundContainer)
        // Clearing the fields afterwards lets the next onShowCustomView be accepted.
        customViewCallback?.onCustomViewHidden()
        customView = null
        backgroundContainer = null
        customViewCallback = null
        if (webView.settings.javaScriptEnabled) {
            webView.loadUrl("javascript:var _ytrp_html5_video = document.getElementsByTagName('video')[0];_ytrp_html5_video.pause();")
        }
    }
}
