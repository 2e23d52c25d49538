package com.welrafen.ads.model

import com.welrafen.ads.IAdParams
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

/** One ad request: its parameters, a unique id (bids and debug info are keyed by it) and its impression state. */
class WBMDAdRequest(val adParams: IAdParams) : Features {
    val identifier: String = UUID.randomUUID().toString()
    val impressionStateFlow = MutableStateFlow(WBMDAdImpressionState.None)
    val isHomeFeedAd: Boolean
        get() = isHomeFeedAd(this)
}

enum class WBMDAdImpressionState { None, Processing, Recorded }
