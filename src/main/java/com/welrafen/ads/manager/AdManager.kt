/*
 * Runs an ad request in three stages: loadAd validates the params, collectBids gathers bidder
 * parameters, and request sends either a banner-only request through AdManagerAdView or a combined
 * one through AdLoader. The one WBMDAdRequest made in loadAd identifies the request in every event
 * sent to eventListeners, even after bidding swaps in new params. A failure reaches the caller's
 * IAdListener directly, and a native ad reaches it from nativeReceived. A loaded banner is only
 * passed to the workers, together with that listener, in onBannerAdReceived.
 */
package com.welrafen.ads.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.GlobalAdValues
import com.welrafen.ads.IAdParams
import com.welrafen.ads.IAppEventListener
import com.welrafen.ads.debug.AdDebugger
import com.welrafen.ads.manager.worker.AppEventWorker
import com.welrafen.ads.manager.worker.BannerAdWorker
import com.welrafen.ads.manager.worker.BlockerSizeWorker
import com.welrafen.ads.manager.worker.NativeAdWorker
import com.welrafen.ads.manager.worker.SizeOverrideWorker
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.model.WBMDAd
import com.welrafen.ads.model.WBMDAdImpressionState
import com.welrafen.ads.model.WBMDAdRequest
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdDataContainer
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.nativecustomformat.WBMDNativeAdBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Requests ads from Ad Manager for an IAdParams: a banner in its position's sizes, or, when the
 * position names native custom formats, one request for those formats and the banner sizes
 * together. The bidders add their bids first. Each step is told to the workers
 * (IAdManagerEventListener); the banner worker hands a banner to the caller, and a native ad
 * reaches it from here once WBMDNativeAdBuilder has built its view.
 */
class AdManager @JvmOverloads constructor(
    private val appEventListener: IAppEventListener? = null,
    private val nativeAdEventListener: INativeAdEventListener? = null
) {
    /**
     * tell runs these in list order, so the debugger hears each step before any worker does.
     */
    private val eventListeners: List<IAdManagerEventListener> = listOf(AdDebugger.instance, SizeOverrideWorker(), BlockerSizeWorker(), BannerAdWorker(), NativeAdWorker(), AppEventWorker())

    private fun tell(event: (IAdManagerEventListener) -> Unit) = eventListeners.forEach(event)

    /** Loads the ad; the listener hears once whether it loaded or failed. */
    fun loadAd(context: Context, adParams: IAdParams, listener: IAdListener) {
        val adRequest = WBMDAdRequest(adParams)
        tell { it.onLoadAdRequested(adRequest) }
        // An invalid request ends here, with no bidding and no network call. The caller gets a
        // failed container with the invalid-request code.
        if (!adParams.isValid()) {
            tell { it.onInvalidAdRequest(adRequest) }
            listener.onAdFailed(AdContainer(AdStatus.failed), AdRequest.ERROR_CODE_INVALID_REQUEST)
            return
        }
        collectBids(context, adRequest) { modifiedRequest ->
            tell { it.onBiddingFinished(adRequest, modifiedRequest) }
            // Later events keep the original request, while the ad is asked for with the
            // bid-carrying params.
            request(context, adRequest, modifiedRequest.adParams, listener)
        }
    }

    /** Loads the ad and returns its container: loaded, or failed. */
    suspend fun loadAd(context: Context, adParams: IAdParams): AdContainer = suspendCancellableCoroutine { continuation ->
        loadAd(context, adParams, object : IAdListener {
            // Both outcomes resume with the container, so a failure comes back as a failed
            // AdContainer rather than an exception. The isActive check skips a coroutine that was
            // cancelled or already resumed.
            override fun onAdLoaded(adContainer: AdContainer) {
                if (continuation.isActive) continuation.resume(adContainer)
            }

            override fun onAdFailed(adContainer: AdContainer, errorCode: Int) {
                if (continuation.isActive) continuation.resume(adContainer)
            }
        })
    }

    /** Asks every bidder for its bids; once all have answered, the request carries them among its parameters (on the main thread). */
    private fun collectBids(context: Context, adRequest: WBMDAdRequest, done: (WBMDAdRequest) -> Unit) {
        val providers = GlobalAdValues.instance.biddingProviders?.toList().orEmpty()
        // With no bidders (null or empty), done runs at once on the calling thread instead of
        // being posted to the main thread.
        if (providers.isEmpty()) return done(adRequest)
        // Counts down one per answer, and only the answer that brings it to zero posts the merge;
        // with three bidders, that is the third callback.
        val waiting = AtomicInteger(providers.size)
        providers.forEach { provider ->
            provider.getBidsForRequest(context, adRequest) {
                if (waiting.decrementAndGet() == 0) Handler(Looper.getMainLooper()).post {
                    // A copy of the request's params (empty when they are null), so the original
                    // map is left as it is.
                    val parameters = HashMap(adRequest.adParams.getADParams() ?: HashMap())
                    providers.forEach { bidder ->
                        bidder.bids?.let { bids -> bids.keySet().forEach { key -> bids.get(key)?.let { parameters[key] = it.toString() } } }
                        bidder.adBiddingRequestModifierData?.parameters?.let { parameters.putAll(it) }
                    }
                    // Everything but getADParams is delegated to the original params, so the ad
                    // unit and pos stay the same.
                    done(WBMDAdRequest(object : IAdParams by adRequest.adParams {
                        override fun getADParams(): HashMap<String, String> = parameters
                    }))
                }
            }
        }
    }

    private fun request(context: Context, adRequest: WBMDAdRequest, adParams: IAdParams, listener: IAdListener) {
        val pos = adParams.pos
        val builder = AdManagerAdRequest.Builder()
        // Every param becomes custom targeting, and the pos value is added after them.
        adParams.getADParams()?.forEach { (key, value) -> builder.addCustomTargeting(key, value) }
        builder.addCustomTargeting("pos", pos.posValue.toString())
        val request = builder.build()

        // Shared by both paths. It has no onAdLoaded because loaded ads arrive through the banner
        // view's listener or the AdLoader's handlers.
        val adListener = object : AdListener() {
            override fun onAdImpression() {
                adRequest.impressionStateFlow.value = WBMDAdImpressionState.Recorded
                tell { it.onAdImpressionRecorded(adRequest) }
            }

            override fun onAdClicked() {
                tell { it.onAdClickRecorded(adRequest) }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The failure event follows the same test as the choice of path below.
                if (pos.nativeCustomFormatAdTypes.isEmpty()) tell { it.onBannerAdFailed(adRequest, error) }
                else tell { it.onCombinedBannerAndNativeCustomAdRequestFailed(adRequest, error) }
                listener.onAdFailed(AdContainer(AdStatus.failed), error.code)
            }
        }

        // A pos without native formats makes a banner-only request in all of its sizes.
        if (pos.nativeCustomFormatAdTypes.isEmpty()) {
            val adView = AdManagerAdView(context)
            adView.adUnitId = adParams.adUnitID
            adView.setAdSizes(*pos.adSizes)
            // Wraps the shared listener so that a loaded banner goes to bannerReceived.
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() = bannerReceived(context, adRequest, adView, listener)
                override fun onAdImpression() = adListener.onAdImpression()
                override fun onAdClicked() = adListener.onAdClicked()
                override fun onAdFailedToLoad(error: LoadAdError) = adListener.onAdFailedToLoad(error)
            })
            tell { it.onBannerAdRequestInitiated(adRequest, request.customTargeting) }
            adView.loadAd(request)
            return
        }

        val loader = AdLoader.Builder(context, adParams.adUnitID)
        // Each native format is registered under the format id it takes for this ad unit.
        pos.nativeCustomFormatAdTypes.forEach { type ->
            loader.forCustomFormatAd(type.getFormatId(adParams.adUnitID), { ad ->
                nativeReceived(context, adRequest, ad, listener)
            }, null)
        }
        // Banner sizes join the combined request only if the pos has any, so a pos with only
        // formats cannot come back as a banner.
        if (pos.adSizes.isNotEmpty()) {
            loader.forAdManagerAdView({ adView -> bannerReceived(context, adRequest, adView, listener) }, *pos.adSizes)
        }
        tell { it.onCombinedBannerAndNativeCustomAdRequestInitiated(adRequest, request.customTargeting) }
        // The response triggers only the handler registered for the kind of ad that is served.
        loader.withAdListener(adListener).build().loadAd(request)
    }

    private fun bannerReceived(context: Context, adRequest: WBMDAdRequest, adView: AdManagerAdView, listener: IAdListener) {
        // The container holds the pos value of the original request, which bidding never changes.
        val adContainer = AdContainer(AdStatus.loaded, WBMDAd(adRequest.adParams.pos.posValue, adView))
        // From here on, app events from this view go to the workers first and then to the
        // app-event listener, along with the caller's listener.
        adView.setAppEventListener { name, info ->
            tell { it.onAppEventReceived(adRequest, adView, adContainer, name, info, context) }
            appEventListener?.onAppEvent(context, name, info, listener)
        }
        // The caller's listener is not called here; it is handed to the workers together with the
        // banner.
        tell { it.onBannerAdReceived(adRequest, adView, adContainer, listener, context) }
    }

    private fun nativeReceived(context: Context, adRequest: WBMDAdRequest, ad: NativeCustomFormatAd, listener: IAdListener) {
        val posValue = adRequest.adParams.pos.posValue
        // Workers hear of the native ad before the caller's listener receives it.
        fun deliver(dataContainer: NativeCustomFormatAdDataContainer) {
            val adContainer = AdContainer(AdStatus.loaded, WBMDAd(posValue, nativeCustomFormatAdDataContainer = dataContainer))
            tell { it.onNativeCustomAdReceived(adRequest, ad, adContainer) }
            listener.onAdLoaded(adContainer)
        }
        val pos = posValue.toString()
        // The format id picks the builder, and INSTREAM_VIDEO gets the request params instead of
        // the pos string.
        when (NativeCustomFormatAdType.findSupportedAdType(ad.customFormatId)) {
            NativeCustomFormatAdType.HEADLINE -> deliver(WBMDNativeAdBuilder.createTextAd(ad, pos, context, nativeAdEventListener))
            NativeCustomFormatAdType.FUNDED_DRIVER -> deliver(WBMDNativeAdBuilder.createFundedDriverAd(ad, pos, context, nativeAdEventListener))
            NativeCustomFormatAdType.INSTREAM_VIDEO -> deliver(WBMDNativeAdBuilder.createVideoAd(ad, context, nativeAdEventListener, adRequest.adParams))
            // This builder and the FORMULARY_AD builder hand back the container through a
            // callback, so delivery happens whenever they call it.
            NativeCustomFormatAdType.NATIVE_CONNECT -> WBMDNativeAdBuilder.createNativeConnectAd(ad, pos, nativeAdEventListener) { deliver(it) }
            NativeCustomFormatAdType.INTERSCROLLER_AD -> deliver(WBMDNativeAdBuilder.createInterScrollerAd(ad, context, nativeAdEventListener))
            NativeCustomFormatAdType.FORMULARY_AD -> WBMDNativeAdBuilder.createFormularyAd(ad, pos, nativeAdEventListener) { deliver(it) }
            NativeCustomFormatAdType.SPONSORED_EPISODE -> deliver(WBMDNativeAdBuilder.createSponsoredEpisodeAd(ad, context, nativeAdEventListener))
            // An unsupported format id fails with the internal-error code and sends no worker
            // event.
            null -> listener.onAdFailed(AdContainer(AdStatus.failed), AdRequest.ERROR_CODE_INTERNAL_ERROR)
        }
    }
}
