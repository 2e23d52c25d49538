// Stand-in for Google Mobile Ads' AdManagerAdView (the ad SDK is not served and is not rebuilt): a
// banner view; its ad unit, sizes, listeners, loading and placeholder ad are those of
// com.google.android.gms.ads.BaseAdView.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
