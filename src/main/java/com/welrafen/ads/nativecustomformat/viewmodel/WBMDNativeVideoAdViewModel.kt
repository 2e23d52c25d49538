/*
 * Presents a video native custom format ad and keeps its play and mute controls in step with the
 * player. Construction records an impression, hooks the ad's video controller so that player
 * events update the isPlaying and isMuted observables, and installs a picture-in-picture close
 * handler that reports a dismiss link tap. The tap handlers read those observables to choose the
 * next controller call. When the ad is tapped, an in-stream analytics action is sent first, then
 * the listener is told which asset was clicked.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.content.Context

import androidx.databinding.ObservableBoolean

import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.IAdParams
import com.welrafen.ads.analytics.MLink
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.extensions.sendAction
import com.welrafen.ads.extensions.string
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.manager.VideoAdManager
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.nativecustomformat.model.WBMDCustomNativeAdModelEnumSupport
import com.welrafen.ads.nativecustomformat.model.WBMDNativeVideoAdModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WBMDNativeVideoAdViewModel(override val nativeCustomFormatAd: NativeCustomFormatAd,
                                 override val listener: INativeAdEventListener?,
                                 val adParams: IAdParams) : WBMDNativeAdBaseViewModel(), WBMDCustomNativeAdFormatSupport, KoinComponent {

    /**
     * Passed to the listener as the clicked asset key when the ad view is tapped.
     */
    override var assetClickKey: String? = "_videoMediaView"

    // region Public Variables
    val title: String = nativeCustomFormatAd.string(WBMDNativeVideoAdModel.AdditionalLinkURLText1 as WBMDCustomNativeAdModelEnumSupport)
    /**
     * Each visibility flag is computed once at construction: true only when the matching asset
     * string is non-empty.
     */
    val titleVisibility = title.isNotEmpty()
    private val titleLinkUrl: String = nativeCustomFormatAd.string(WBMDNativeVideoAdModel.AdditionalLinkURL1 as WBMDCustomNativeAdModelEnumSupport)
    /**
     * Pairs the title text with its URL so the title can act as a video title link.
     */
    val titleAdditionalLink1: WBMDAdsAdditionalLink = WBMDAdsAdditionalLink(title, titleLinkUrl, WBMDAdsAdditionalLinkType.VideoTitleLink)
    val body: String = nativeCustomFormatAd.string(WBMDNativeVideoAdModel.Subtitle as WBMDCustomNativeAdModelEnumSupport)
    val bodyVisibility = body.isNotEmpty()
    val jobCode: String = nativeCustomFormatAd.string(WBMDNativeVideoAdModel.JobCode as WBMDCustomNativeAdModelEnumSupport)
    val jobCodeVisibility = jobCode.isNotEmpty()
    var adLabel: String = nativeCustomFormatAd.string(WBMDNativeVideoAdModel.AdLabel as WBMDCustomNativeAdModelEnumSupport)
    /**
     * Both flags start true before any player event arrives, so the first play/pause tap calls
     * pause and the first mute tap calls mute(false); without a video controller they never
     * change.
     */
    val isPlaying = ObservableBoolean(true)
    val isMuted = ObservableBoolean(true)
    // endregion


    // region Private Variables
    private val context: Context by inject()
    // endregion


    // region Constructors
    init {
        // Construction alone counts as an impression, and callbacks must be registered here so the
        // flags track the player from the start.
        nativeCustomFormatAd.recordImpression()
        setupVideoControllerLifeCycleCallbacks()

        // Report the picture-in-picture dismissal as an additional link tap
        VideoAdManager.onClosePiP = {
            listener?.onAdditionalLinkTapped(null, nativeCustomFormatAd, null,
                WBMDAdsAnalyticsEventData.Builder.buildForInStreamVideo(analyticsMLink = MLink.DISMISS_LINK.value, adParams = adParams))
        }

    }
    // endregion


    // region Private Functions
    private  fun setupVideoControllerLifeCycleCallbacks() {
        // With no media content or no video controller, no callbacks are registered and the flags
        // keep their starting values.
        nativeCustomFormatAd.mediaContent?.videoController?.apply {
            videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {

                // Both end and pause clear isPlaying, so the next play/pause tap calls play().
                override fun onVideoEnd() {
                    super.onVideoEnd()
                    isPlaying.set(false)
                }

                override fun onVideoPause() {
                    super.onVideoPause()
                    isPlaying.set(false)
                }

                override fun onVideoMute(mute: Boolean) {
                    super.onVideoMute(mute)
                    isMuted.set(mute)
                }

                override fun onVideoPlay() {
                    super.onVideoPlay()
                    isPlaying.set(true)
                }
            }
        }
    }
    // endregion


    // region Public Functions
    fun onTapPlayPauseButton() {
        // Chooses the action from the observed state, not from the controller, so it relies on the
        // callbacks having kept isPlaying current.
        if (isPlaying.get()) {
            nativeCustomFormatAd.mediaContent?.videoController?.apply {
                pause()
            }
        }else{
            nativeCustomFormatAd.mediaContent?.videoController?.apply {
                play()
            }
        }
    }

    fun onTapMuteUnmuteButton() {
        nativeCustomFormatAd.mediaContent?.videoController?.apply {
            // Sends the opposite of the current flag, e.g. isMuted true gives mute(false); the
            // flag itself changes only when onVideoMute fires.
            mute(!isMuted.get())
        }
    }

    fun onNativeAdViewTapped() {
        // Analytics go out before the listener is notified of the tap.
        sendAnalyticsDataWhenNativeVideoTapped()
        listener?.onNativeAdTapped(nativeCustomFormatAd, assetClickKey)
    }


    private fun sendAnalyticsDataWhenNativeVideoTapped() {
        val bundle = WBMDAdsAnalyticsEventData.Builder.buildForInStreamVideo(
            analyticsMLink = MLink.INSTREAM_VIDEO.value,
            adParams = adParams)

        AdSettings.shared.sendAction(bundle)
    }
    // endregion
}
