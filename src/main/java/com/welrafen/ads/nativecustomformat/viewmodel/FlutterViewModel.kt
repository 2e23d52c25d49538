package com.welrafen.ads.nativecustomformat.viewmodel

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.extensions.convertDpToPx
import com.welrafen.ads.extensions.displayWidth
import com.welrafen.ads.extensions.setStickyBannerAdHeight
import com.welrafen.ads.flutter.FlutterViewEngine
import com.welrafen.ads.flutter.JsonUIPageManager
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.fluttermodels.classes.hostApi.JsonUIPageApi
import com.welrafen.ads.manager.ActivityProvider
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.model.Features
import com.welrafen.ads.nativecustomformat.view.WBMDNativeJsonUIAdView
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class FlutterViewModel(
    nativeCustomFormatAd: NativeCustomFormatAd,
    listener: INativeAdEventListener?,
    protected val posValue: String,
    protected val completion: (WBMDNativeJsonUIAdView) -> Unit
) : WBMDNativeJsonUIAdViewModel(nativeCustomFormatAd, listener), KoinComponent, Features {

    protected val context: Context by inject()
    protected val activityProvider: ActivityProvider by inject()
    protected val adSettings: AdSettings by inject()
    protected var flutterView: FlutterView? = null

    fun buildFlutterAd(additionalData: Map<String, Any> = emptyMap(),
                       adType: AdType) {
        // Completion runs synchronously before any size update has arrived, so the view starts
        // with default layout params.
        callCompletionCallback(additionalData, adType)
    }

    /**
     * Builds the Flutter ad view and passes it to the completion callback
     */
    private fun callCompletionCallback(additionalData: Map<String, Any>,
                                       adType: AdType) {
        // Create and configure the Flutter engine
        val flutterEngine = createFlutterEngine()

        // Setup the JsonUI page manager
        val jsonUIPageManager =
            setupJsonUIPageManager(flutterEngine, additionalData, adType)

        // Setup and attach the Flutter view
        setupFlutterView(flutterEngine, jsonUIPageManager)

        // Complete with the new WBMDNativeJsonUIAdView
        completeWBMDNativeJsonUIAdView()
    }

    /**
     * Creates and configures a Flutter engine
     */
    private fun createFlutterEngine(): FlutterEngine {
        // Falls back to the injected context when no activity is active.
        val activity = activityProvider?.activeActivity ?: context
        val flutterEngine = FlutterEngine(activity)
        flutterEngine.dartExecutor
            .executeDartEntrypoint(
                DartExecutor.DartEntrypoint(
                    FlutterInjector.instance()
                        .flutterLoader()
                        .findAppBundlePath(),
                    "jsonUi"
                )
            )
        return flutterEngine
    }

    /**
     * Sets up the JsonUI page manager with all required callbacks
     */
    private fun setupJsonUIPageManager(
        flutterEngine: FlutterEngine,
        additionalData: Map<String, Any>,
        adType: AdType): JsonUIPageManager {

        // The destroy listener reports a close click and resets the sticky banner height to 0.
        val jsonUIPageManager = JsonUIPageManager(
            onNativeAdViewTapped = { onNativeAdViewTapped() },
            additionalData = additionalData,
            nativeCustomFormatAd = nativeCustomFormatAd,
            adType = adType,
            onClickClose = {
                // handle the destroy action
                onCloseButtonClickListener?.onCloseButtonClicked()
                adSettings.setStickyBannerAdHeight(0f)
            }
        )

        // Setup API with the binary messenger
        JsonUIPageApi.setUp(
            flutterEngine.dartExecutor.binaryMessenger,
            jsonUIPageManager
        )

        return jsonUIPageManager
    }

    /**
     * Sets up and attaches the Flutter view, including size management
     */
    private fun setupFlutterView(
        flutterEngine: FlutterEngine,
        jsonUIPageManager: JsonUIPageManager) {

        val flutterViewEngine = FlutterViewEngine(flutterEngine)
        // Without an active activity no FlutterView is made and no size updates are collected, so
        // the completion receives a null view.
        activityProvider?.activeActivity?.let { activity ->
            flutterView = FlutterView(activity)
            // Handle size updates if needed
            setupFlutterViewSize(activity, jsonUIPageManager)
            // Configure and attach the Flutter view
            flutterView?.let { flutterViewEngine.attachFlutterView(it) }
            // The active activity must be a ComponentActivity, or this cast throws. The engine is
            // destroyed with the activity, after the view engine (observing later) detaches it.
            (activity as ComponentActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = flutterEngine.destroy()
            })
            flutterViewEngine.attachToActivity(activity)
        }
    }

    /**
     * Sets up size updates for the Flutter view
     */
    private fun setupFlutterViewSize(activity: Activity,
                                     jsonUIPageManager: JsonUIPageManager) {
        // Collection runs in viewModelScope, so it stops when the view model is cleared. Null size
        // emissions are ignored.
        viewModelScope.launch {
            jsonUIPageManager.adSize.collect { adSizeData ->
                adSizeData?.let {

                    // A missing height falls back to WRAP_CONTENT, so the view sizes to its
                    // content until Flutter reports a height. A reported height (in dp) is converted
                    // to px before use.
                    val height = adSizeData.height?.let { activity.convertDpToPx(it.toInt()) } ?: FrameLayout.LayoutParams.WRAP_CONTENT
                    // Width is the display width, or MATCH_PARENT when displayWidth() returns
                    // null.
                    flutterView?.layoutParams = FrameLayout.LayoutParams(
                        activity.displayWidth() ?: FrameLayout.LayoutParams.MATCH_PARENT,
                        height
                    )

                    // New layout params only take effect once the parent lays out again. If the
                    // view has no parent yet, nothing is requested.
                    flutterView?.parent?.requestLayout()

                    // Only the "1006" position reports its height as the sticky banner height. The
                    // destroy listener resets that height to 0.
                    if (posValue == "1006") {
                        adSettings.setStickyBannerAdHeight(height.toFloat())
                    }
                }
            }
        }
    }

    /**
     * Completes the native JsonUI ad view creation
     */
    private fun completeWBMDNativeJsonUIAdView() {
        completion(
            WBMDNativeJsonUIAdView(
                activityProvider?.activeActivity ?: context,
                flutterView,
                this
            )
        )
    }
}
