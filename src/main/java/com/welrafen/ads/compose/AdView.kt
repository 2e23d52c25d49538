/*
 * Shows one ad in Compose. It first takes any cached container for the index from the view model.
 * It waits until scrolling has ended, the ad is composed and no other load is running, then asks
 * the view model to load the ad and stores the result in local state. A reload event from the view
 * model marks the container as needing a load and bumps a key, which restarts the load effect. A
 * loaded ad's view is embedded with the given padding, and a failed ad renders nothing.
 */
package com.welrafen.ads.compose

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.coroutines.cancellation.CancellationException

import com.welrafen.ads.IAdParams
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.view.ShimmerCard

@Composable
fun AdView(
    adParams: IAdParams,
    adViewModel: AdViewModel = AdViewModel(),
    index: Int? = null,
    paddingTop: Dp = 0.dp,
    paddingBottom: Dp = 0.dp
) {
    val context = LocalContext.current
    val adContainer = remember { mutableStateOf(AdContainer()) }
    val scrollEnded = remember { adViewModel.scrollEnded }
    val isLoading = remember { adViewModel.isLoading }
    val shouldLoad = remember { mutableStateOf(false) }
    val isVisible = remember { mutableStateOf(false) }
    val adReloadKey = remember { mutableStateOf(0) }

    LaunchedEffect(Unit) {
        isVisible.value = true
        adViewModel.getAdContainer(index)?.let { adContainer.value = it }
        adViewModel.reloadAdEvent.collect {
            adContainer.value.status = AdStatus.needsLoading
            adReloadKey.value++
        }
    }

    // Reset visibility when composable is disposed
    DisposableEffect(Unit) {
        onDispose {
            isVisible.value = false
        }
    }

    // Start loading only once scrolling has ended, the ad is visible
    // and no other load is in progress
    if (scrollEnded.value && isVisible.value && !isLoading.value) {
        // shouldLoad is never set back to false, so once these conditions have held, later scroll
        // or loading changes leave the load effect in composition.
        shouldLoad.value = true
    }

    if (shouldLoad.value) {
        LaunchedEffect(adReloadKey.value) {
            // Only load when the ad has not been requested yet or needs reloading
            val currentStatus = adContainer.value.status
            // Loaded, loading and failed statuses skip the request, so a key change reloads only
            // after the reload handler has set needsLoading.
            if (currentStatus == AdStatus.none || currentStatus == AdStatus.needsLoading) {
                try {
                    adContainer.value = adViewModel.loadAd(context, adParams, index)
                } catch (e: CancellationException) {
                    // Rethrowing lets cancellation on a key change or disposal propagate; only
                    // other errors mark the ad failed.
                    throw e
                } catch (e: Exception) {
                    adContainer.value.status = AdStatus.failed
                    Log.e(this.javaClass.simpleName, e.message.toString())
                }
            }
        }
    }

    Column {
        when (adContainer.value.status) {
            AdStatus.none, AdStatus.loading, AdStatus.needsLoading -> {
                // Ads without an index show no placeholder while loading.
                if(index != null) {
                    AndroidView(
                        factory = { ShimmerCard(it) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            AdStatus.failed -> {}
            AdStatus.loaded -> {
                // With no key, the view is created once while this branch stays composed, and
                // recompositions reuse it.
                val adView = remember { adContainer.value.ad?.adView(context) }
                adView?.let { view ->
                    AndroidView(
                        factory = { view },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = paddingTop, bottom = paddingBottom)
                    )
                }
            }
            else -> {}
        }
    }

}
