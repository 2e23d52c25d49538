// Stand-in for Google Mobile Ads' AppEventListener (the ad SDK is not served and is not rebuilt):
// receives the app events that a served banner sends (name, info).
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
