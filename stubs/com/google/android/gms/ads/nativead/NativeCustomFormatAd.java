// Stand-in for Google Mobile Ads' NativeCustomFormatAd (the ad SDK is not served and is not
// rebuilt): a native ad made of named assets. AdLoader serves one from the ad file.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

import java.util.List;

public interface NativeCustomFormatAd {
    String getCustomFormatId();

    /** The asset's text; null when the ad has no such asset. */
    CharSequence getText(String assetName);

    /** The asset's image; null when the ad has no such asset or it is not an image. */
    NativeAd.Image getImage(String assetName);

    List<String> getAvailableAssetNames();

    void performClick(String assetName);

    void recordImpression();

    /** Null unless the ad carries a video. */
    MediaContent getMediaContent();

    void destroy();

    /** Open Measurement of a display ad; these served ads have none (null). */
    DisplayOpenMeasurement getDisplayOpenMeasurement();

    interface DisplayOpenMeasurement {
    }

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
