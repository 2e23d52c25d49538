package com.welrafen.ads.nativecustomformat;

/** The app's extra object for native custom-format ads (null for none). */
public interface NativeAdAppSupport {
    String getExtraObject();
}
