// Stand-in for Google Mobile Ads' NativeAd (the ad SDK is not served and is not rebuilt): only its
// Image, the type of a native ad's image asset.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    private NativeAd() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
