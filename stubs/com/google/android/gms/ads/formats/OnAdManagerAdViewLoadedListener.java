// Stand-in for Google Mobile Ads' OnAdManagerAdViewLoadedListener (the ad SDK is not served and is
// not rebuilt): receives the banner view that an AdLoader served.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
