/*
 * Shows a sticky banner by asking an AdViewModel to load an ad once, keeping the returned
 * AdContainer in Compose state, and embedding the ad's view through AndroidView only when the
 * status is loaded. If loading throws, the status is set to failed, the message is logged and
 * nothing is drawn.
 */
package com.welrafen.ads.compose

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.welrafen.ads.IAdParams
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.model.WBMDAd
import kotlin.coroutines.cancellation.CancellationException

/**
 * Shows a sticky banner ad.
 *
 * @param adParams Ad parameters.
 * @param modifier To configure how the composable is laid out.
 */
@Composable
fun AdStickyBannerView(
    adParams: IAdParams,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Both values are remembered so they survive recomposition, and assigning a new container
    // makes the status switch below run again.
    val adContainerState = remember { mutableStateOf(AdContainer()) }
    val adViewModelState = remember { mutableStateOf(AdViewModel()) }

    // Load the ad once.
    LaunchedEffect("LoadTheAdOnce") {
        // The effect's key is a constant, so it runs on first composition only and not when
        // adParams changes.
        try {
            when (adContainerState.value.status) {
                AdStatus.none,
                AdStatus.needsLoading -> {
                    adContainerState.value = adViewModelState.value.loadAd(context, adParams)
                }

                else -> {
                    // Already loading, loaded or failed, so we do nothing.
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation stops a composable leaving composition from counting as a
            // failed load.
            throw e
        } catch (e: Exception) {
            adContainerState.value.status = AdStatus.failed
            Log.e(this.javaClass.simpleName, "${e.message}")
        }
    }

    when (adContainerState.value.status) {
        AdStatus.none,
        AdStatus.loading,
        AdStatus.needsLoading,
        AdStatus.failed -> {
            // Do nothing.
        }
        AdStatus.loaded -> {
            // Remembering keeps one view instance across recompositions.
            val ad = remember {
                adContainerState.value.ad?.adView(context)
            }
            ad?.let { nonNullAd ->
                AndroidView(
                    factory = {
                        nonNullAd
                    },
                    modifier = modifier
                )
            }
        }
    }
}
