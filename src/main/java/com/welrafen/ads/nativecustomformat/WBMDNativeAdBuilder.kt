/*
 * Turns a served Google Mobile Ads custom-format native ad into a
 * NativeCustomFormatAdDataContainer that pairs the ad with the view to show for it. Each format
 * follows the same path: build a view model from the ad and the optional event listener, build a
 * view from that view model, then wrap the ad and the view. Text, funded driver, manufacturer,
 * inter-scroller, video and sponsored episode ads return the container at once. Native connect and
 * formulary ads build their views later and hand the container to a completion callback, which may
 * never run.
 */
package com.welrafen.ads.nativecustomformat

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.IAdParams
import com.welrafen.ads.IAppEventListener
import com.welrafen.ads.debug.compose.ComposeDebugActivity
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.list.interscroller.InterScrollerViewBinder
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.view.WBMDNativeFundedDriverAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeJsonUIAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeManufacturerAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeTextAdView
import com.welrafen.ads.nativecustomformat.view.WBMDNativeVideoAdView
import com.welrafen.ads.nativecustomformat.view.WBMDSponsoredEpisodeAdView
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDManufacturerAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeConnectViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFormularyAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeFundedDriverViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeInterScrollerAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeTextAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeVideoAdViewModel
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDSponsoredEpisodeAdViewModel
import java.lang.ref.WeakReference

class WBMDNativeAdBuilder {

    companion object {

        /**
         * Shared by every inter-scroller build; the object overrides nothing, so each call uses
         * the interface's own binding.
         */
        private val interScrollerViewBinder = object: InterScrollerViewBinder {}

        /**
         * posValue reaches only the view, not the view model, so the ad's position affects layout
         * while events go through the view model and listener.
         */
        fun createTextAd(nativeCustomFormatAd: NativeCustomFormatAd, posValue: String, context: Context, nativeAdEventListener: INativeAdEventListener?): NativeCustomFormatAdDataContainer {
            val viewModel = WBMDNativeTextAdViewModel(nativeCustomFormatAd, nativeAdEventListener)
            val adView = WBMDNativeTextAdView(context, posValue, viewModel)
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView.toView())
        }

        fun createFundedDriverAd(nativeCustomFormatAd: NativeCustomFormatAd, posValue: String, context: Context, nativeAdEventListener: INativeAdEventListener?): NativeCustomFormatAdDataContainer {
            val viewModel = WBMDNativeFundedDriverViewModel(nativeCustomFormatAd, nativeAdEventListener)
            val adView = WBMDNativeFundedDriverAdView(context, posValue, viewModel)
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView.toView())
        }

        /**
         * Either of the two callbacks given to the view model may call completion: the first with
         * a container built here from the returned view tree, the second with a container the view
         * model built itself.
         */
        fun createNativeConnectAd(nativeCustomFormatAd: NativeCustomFormatAd, posValue: String, nativeAdEventListener: INativeAdEventListener?, completion: (NativeCustomFormatAdDataContainer) -> Unit) {
            WBMDNativeConnectViewModel(nativeCustomFormatAd, nativeAdEventListener, posValue, { connectViewAndChildren ->
                connectViewAndChildren?.let {

                    // If toFlutterView returns null, or the view tree itself is null, completion
                    // is not called for this callback, so callers must not wait on it.
                    val adView = connectViewAndChildren.toFlutterView()
                    if (adView != null) {
                        completion(NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView))
                    }
                }
            }) { container ->
                container?.let {
                    completion(it)
                }
            }
        }

        fun createManufacturerAd(nativeCustomFormatAd: NativeCustomFormatAd, context: Context, appEventListener: IAppEventListener?, nativeAdEventListener: INativeAdEventListener?): NativeCustomFormatAdDataContainer {
            // App events from the view model are forwarded with this builder's context and a null
            // final argument; with no appEventListener they are dropped.
            val viewModel = WBMDManufacturerAdViewModel(nativeCustomFormatAd, { event: String, info: String? ->
                appEventListener?.onAppEvent(context, event, info, null)
            }, nativeAdEventListener)
            val adView = WBMDNativeManufacturerAdView(context, viewModel)
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView.toView())
        }

        fun createInterScrollerAd(nativeCustomFormatAd: NativeCustomFormatAd, context: Context, nativeAdEventListener: INativeAdEventListener?): NativeCustomFormatAdDataContainer {
            val viewModel = WBMDNativeInterScrollerAdViewModel(nativeCustomFormatAd, nativeAdEventListener)
            // On the JSON UI editor's screens the edited JSON UI takes the served one's place.
            if ((context as? Activity)?.intent?.action == ComposeDebugActivity.ACTION_VIEW_JSON_UI) {
                // A context that is not an Activity makes the as? cast yield null, so the check
                // fails and the served JSON UI is kept.
                viewModel.jsonUI = AdDebugStore(context).jsonUIString
            }
            // No posValue is taken for this format, so null is passed in that position.
            val adView = WBMDNativeJsonUIAdView(context, null, viewModel)

            // The container gets the binder's result, not the JSON UI view itself, so whatever the
            // binder wraps around the view is what gets shown.
            val adViewContent = interScrollerViewBinder.bindInterScrollerAdView(nativeCustomFormatAd, adView.toView())
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adViewContent)
        }

        /**
         * Unlike createNativeConnectAd, the view model gets one callback; a null view tree or a
         * null view means completion is never called.
         */
        fun createFormularyAd(nativeCustomFormatAd: NativeCustomFormatAd, posValue: String, nativeAdEventListener: INativeAdEventListener?, completion: (NativeCustomFormatAdDataContainer) -> Unit) {
            WBMDNativeFormularyAdViewModel(nativeCustomFormatAd, nativeAdEventListener, posValue) { connectViewAndChildren ->
                connectViewAndChildren?.let {
                    val adView = connectViewAndChildren.toFlutterView()
                     if (adView != null) {
                        completion(NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView))
                    }
                }
            }
        }

        fun createVideoAd(nativeCustomFormatAd: NativeCustomFormatAd, context: Context, nativeAdEventListener: INativeAdEventListener?, adParams: IAdParams): NativeCustomFormatAdDataContainer {
            // adParams goes only to the view model; the view is built from the context and the
            // view model.
            val viewModel = WBMDNativeVideoAdViewModel(nativeCustomFormatAd, nativeAdEventListener, adParams)

            val adView = WBMDNativeVideoAdView(context, viewModel)
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView.toView())
        }

        fun createSponsoredEpisodeAd(nativeCustomFormatAd: NativeCustomFormatAd, context: Context, nativeAdEventListener: INativeAdEventListener?): NativeCustomFormatAdDataContainer {
            // The view model holds the context only through a WeakReference, while the view built
            // next is given the context directly.
            val viewModel = WBMDSponsoredEpisodeAdViewModel(WeakReference(context), nativeCustomFormatAd, nativeAdEventListener)

            val adView = WBMDSponsoredEpisodeAdView(context, viewModel)
            return NativeCustomFormatAdDataContainer(nativeCustomFormatAd, adView.toView())
        }
    }
}
