// Stand-in for Google Mobile Ads' MediaView (the ad SDK is not served and is not rebuilt): the view
// of a native ad's media; nothing plays, so a video shows as a black frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        setBackgroundColor(mediaContent != null && mediaContent.hasVideoContent() ? Color.BLACK : Color.TRANSPARENT);
    }

    /** With the setter, lets Kotlin write `mediaView.mediaContent = ...`. */
    public MediaContent getMediaContent() {
        return mediaContent;
    }
}
