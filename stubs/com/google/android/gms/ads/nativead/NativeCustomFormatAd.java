// Stand-in for Google Mobile Ads' NativeCustomFormatAd (the ad SDK is not served and is not
// rebuilt): a native ad made of named assets.
package com.google.android.gms.ads.nativead;

import java.util.List;

public interface NativeCustomFormatAd {
    String getCustomFormatId();

    CharSequence getText(String assetName);

    List<String> getAvailableAssetNames();

    void performClick(String assetName);
}
