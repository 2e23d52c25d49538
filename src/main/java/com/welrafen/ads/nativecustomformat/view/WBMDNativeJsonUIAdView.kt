/*
 * Renders a native ad whose layout arrives as a JSON string on the view model, or hosts a
 * ready-made Flutter view instead. toFlutterView picks the path. A supplied flutterView goes into
 * the plain container. Otherwise setAdAppearance parses and validates the JSON and hands it to
 * setJsonUIContent, which draws it in the Compose container. A bad server layout sends control to
 * setFallbackAdView, which loads a bundled asset layout through the same renderer. The view
 * registers itself on the view model as close listener, so a close can come from the view model as
 * well as from the rendered layout.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.welrafen.ads.R
import com.welrafen.ads.databinding.AdContainerLayoutBinding
import com.welrafen.ads.extensions.logError
import com.welrafen.ads.flutter.OnCloseButtonClickListener
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeJsonUIAdViewModel
import com.welrafen.ads.serverdrivenui.JsonUIHelper
import com.welrafen.ads.serverdrivenui.JsonUIValidator
import com.welrafen.ads.serverdrivenui.components.SDJsonUI
import com.welrafen.ads.serverdrivenui.models.JsonUIAd
import org.koin.core.component.KoinComponent

/**
 * Class representing Native JSON_UI view
 */
class WBMDNativeJsonUIAdView(
    val context: Context,
    private val flutterView: View? = null,
    viewModel: WBMDNativeJsonUIAdViewModel
) : WBMDNativeConnectBaseView<WBMDNativeJsonUIAdViewModel, AdContainerLayoutBinding>(viewModel),
    WBMDCustomNativeAdFormatSupport by viewModel, KoinComponent, OnCloseButtonClickListener {

    /**
     * A getter returns the constant on every read, with no backing field that could still be
     * unassigned while the object is being constructed.
     */
    override val layoutId: Int
        get() = R.layout.ad_container_layout

    /**
     * initBinding has to run first because the methods below all read binding; the listener
     * assignment lets the view model call onCloseButtonClicked on this view.
     */
    init {
        initBinding(context)
        viewModel.onCloseButtonClickListener = this
    }

    /**
     * Make views to convert to WBMDNativeJsonUIAdView to Flutter View
     */
    fun toFlutterView(): View {
        // Only one container is visible at a time: this branch hides the Compose view and shows
        // the plain container, and setJsonUIContent does the reverse.
        if (flutterView != null) {
            binding.adItemCompose.visibility = View.GONE
            binding.adContainerAdRootView.visibility = View.VISIBLE
            binding.adContainerAdRootView.addView(flutterView)
        } else {
            setAdAppearance(context)
        }
        return binding.root
    }

    /**
     * Set jsonUI content
     */
    override fun setAdAppearance(context: Context) {
        // Only an IllegalArgumentException from parsing or validating leads to the fallback; any
        // other exception reaches the caller of this method.
        try {
            val jsonUI = JsonUIHelper.fromString(viewModel.jsonUI)
            JsonUIValidator.validate(jsonUI, false)
            setJsonUIContent(jsonUI)
        } catch (e: IllegalArgumentException) {
            logError(
                "Error rendering JSON_UI from server. Falling back to ${viewModel.fallbackAssetFilename}",
                e
            )
            setFallbackAdView()
        }
    }

    /**
     * Set jsonUI content and show ad containers
     */
    private fun setJsonUIContent(jsonUIAd: JsonUIAd){
        binding.adItemCompose.visibility = View.VISIBLE
        binding.adContainerAdRootView.visibility = View.GONE
        binding.adItemCompose.apply {
            setContent {
                SDJsonUI(
                    jsonUIAd = jsonUIAd,
                    adViewModel = viewModel,
                    // The composition outlives its removed view until the screen's lifecycle
                    // ends, so it is disposed too (which stops a playing video).
                    onClickClose = { (getChildAt(0) as? ComposeView)?.disposeComposition(); removeAllViews() }
                ).Content()
            }
        }
    }

    /**
     * Show fallback view
     */
    private fun setFallbackAdView(){
        // The fallback layout is parsed but not validated. Any failure here is only logged, which
        // leaves the Compose container without new content.
        try {
            val jsonString = JsonUIHelper.loadFromAssets(viewModel.fallbackAssetFilename)
            val fallbackJsonUIAd = JsonUIHelper.fromString(jsonString)
            setJsonUIContent(fallbackJsonUIAd)
        } catch (e: Exception) {
            logError(
                "Error using fallback JSON_UI file ${viewModel.fallbackAssetFilename} for native ad ${viewModel.nativeCustomFormatAd.customFormatId}",
                e
            )
        }
    }

    /**
     * Invoke when closeBtn clicked
     */
    override fun onCloseButtonClicked() {
        // This empties the Compose container without disposing a composition, unlike the
        // onClickClose lambda in setJsonUIContent.
        binding.adItemCompose.removeAllViews()
    }

}
