// Stand-in for Google Mobile Ads' MediaContent (the ad SDK is not served and is not rebuilt): the
// media of a native ad; a served native ad has one only when its assets name a video.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
