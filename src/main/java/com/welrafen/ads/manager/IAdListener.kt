package com.welrafen.ads.manager

import com.welrafen.ads.model.AdContainer

/** Told when an ad request ends. */
interface IAdListener {
    fun onAdLoaded(adContainer: AdContainer)

    fun onAdFailed(adContainer: AdContainer, errorCode: Int)
}
