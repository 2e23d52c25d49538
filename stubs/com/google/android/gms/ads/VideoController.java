// Stand-in for Google Mobile Ads' VideoController (the ad SDK is not served and is not rebuilt):
// nothing is decoded; the controller keeps whether the video plays and is muted, and reports each
// change to its lifecycle callbacks. A served video counts as started, muted (as the callers' video
// view model assumes).
package com.google.android.gms.ads;

public final class VideoController {
    private boolean playing = true;
    private boolean muted = true;
    private VideoLifecycleCallbacks callbacks;

    VideoController() {
    }

    public void play() {
        if (!playing) {
            playing = true;
            if (callbacks != null) callbacks.onVideoPlay();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (callbacks != null) callbacks.onVideoPause();
        }
    }

    public void mute(boolean mute) {
        if (muted != mute) {
            muted = mute;
            if (callbacks != null) callbacks.onVideoMute(mute);
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** With the setter, lets Kotlin write `videoLifecycleCallbacks = ...`. */
    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        /** Never reported here (nothing plays to an end); callers override it. */
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
