// Stand-in for Google Mobile Ads' BaseAdView (the ad SDK is not served and is not rebuilt): the
// banner view behind admanager.AdManagerAdView. It holds the whole banner here, in this package, so
// that AdLoader can fill the views it serves. A load is answered from the ad file (see AdLoader):
// the first candidate of the ad unit whose "pos" matches and whose banner size is one of the sizes
// set is shown as a placeholder child (a TextView with the banner's text on its colour, sized in
// dp), then the listener hears onAdLoaded and onAdImpression, then the AppEventListener gets the
// banner's app events. Otherwise the listener hears onAdFailedToLoad (AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AppEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdView extends FrameLayout {
    private static final AdListener NO_LISTENER = new AdListener() {
    };

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdSize adSize;
    private AdListener adListener = NO_LISTENER;
    private AppEventListener appEventListener;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The sizes a load asks for; with an ad shown, the ad takes the first of them. */
    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
        if (adSize != null && adSizes.length > 0) resize(adSizes[0]);
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    /** The size of the ad shown; null before an ad is served. */
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener != null ? adListener : NO_LISTENER;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        String unit = adUnitId;
        List<AdSize> sizes = Arrays.asList(adSizes.clone());
        AdFile.post(() -> {
            if (destroyed) return;
            try {
                for (JSONObject candidate : AdFile.candidates(unit, request)) {
                    JSONObject banner = candidate.optJSONObject("banner");
                    if (banner != null && sizes.contains(AdFile.size(banner))) {
                        show(banner);
                        adListener.onAdLoaded();
                        adListener.onAdImpression();
                        sendAppEvents(banner);
                        return;
                    }
                }
                adListener.onAdFailedToLoad(AdFile.noFill());
            } catch (IOException | JSONException e) {
                adListener.onAdFailedToLoad(AdFile.unreadable(e));
            }
        });
    }

    /** Nothing runs in a placeholder, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops the ad and the listeners; an answer still on its way is dropped too. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
        adSize = null;
        adListener = NO_LISTENER;
        appEventListener = null;
    }

    /** Shows a served banner candidate's placeholder in place of any earlier ad. */
    void show(JSONObject banner) {
        int background = Color.LTGRAY;
        try {
            background = Color.parseColor(banner.optString("color", "#D3D3D3"));
        } catch (IllegalArgumentException ignored) {
            // not a colour: the placeholder stays grey
        }
        TextView placeholder = new TextView(getContext());
        placeholder.setText(banner.optString("text"));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(background);
        double luminance = 0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background);
        placeholder.setTextColor(luminance > 140 ? Color.BLACK : Color.WHITE);
        removeAllViews();
        addView(placeholder);
        resize(AdFile.size(banner));
    }

    /** Delivers a served banner candidate's "appEvents" ({"name", "info"}) in order. */
    void sendAppEvents(JSONObject banner) {
        JSONArray events = banner.optJSONArray("appEvents");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (appEventListener != null && event != null) {
                appEventListener.onAppEvent(event.optString("name"), event.isNull("info") ? null : event.optString("info"));
            }
        }
    }

    private void resize(AdSize size) {
        adSize = size;
        float density = getResources().getDisplayMetrics().density;
        getChildAt(0).setLayoutParams(new LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density), Gravity.CENTER));
    }
}
