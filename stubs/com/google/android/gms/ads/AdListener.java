// Stand-in for Google Mobile Ads' AdListener (the ad SDK is not served and is not rebuilt): what
// happens to a banner view's or a loader's ads; every method does nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
