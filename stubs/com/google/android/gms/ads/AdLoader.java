// Stand-in for Google Mobile Ads' AdLoader (the ad SDK is not served and is not rebuilt): loads a
// custom format native ad or an AdManagerAdView banner for an ad unit, answered from a local ad
// file instead of an ad server.
//
// The ad file is the JSON file whose absolute path is the system property `ads.file`:
//   { "<adUnitId>": [
//       { "pos": "1006", "banner": { "width": 320, "height": 50, "text": "...", "color": "#RRGGBB",
//                                    "appEvents": [ { "name": "...", "info": "..." } ] } },
//       { "pos": "2420", "native": { "formatId": "...", "clickUrl": "...",
//                                    "assets": { "Headline": "...", "Image": "/abs/path.png",
//                                                "video": "..." } } } ] }
// A candidate matches a request when its "pos" (optional; absent matches any) equals the request's
// custom targeting "pos" (one of the values, for a list), each key-value of its optional
// "targeting" object is in the request's custom targeting, and: for a "banner", its width x height
// (dp) is one of the sizes asked for (forAdManagerAdView here, setAdSizes on AdManagerAdView); for
// a "native", its "formatId" is one of those asked for (forCustomFormatAd). The first matching
// candidate of the unit wins, whichever kind it is. "color" defaults to light grey; "info" may be a
// string or any JSON (delivered as its text); every asset is a string: "Image"-like assets name an
// image file (getImage), "video" gives the ad a MediaContent.
// With no property, no file, no entry for the unit or no matching candidate, the AdListener hears
// onAdFailedToLoad with AdRequest.ERROR_CODE_NO_FILL ("No fill."); a file that cannot be read or
// parsed gives ERROR_CODE_INTERNAL_ERROR.
// Answers come later, on the main looper. A served banner goes to the
// OnAdManagerAdViewLoadedListener as a new AdManagerAdView showing the placeholder (see
// BaseAdView), then the AdListener hears onAdImpression, then the view's AppEventListener (as set
// by the listener) gets the app events. A served native ad goes to the format's
// OnCustomFormatAdLoadedListener; performClick(asset) calls the format's OnCustomClickListener
// with (ad, asset), or, without one, opens "clickUrl".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> formatListeners;
    private final Map<String, NativeCustomFormatAd.OnCustomClickListener> clickListeners;
    private final OnAdManagerAdViewLoadedListener bannerListener;
    private final List<AdSize> bannerSizes;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        formatListeners = new HashMap<>(builder.formatListeners);
        clickListeners = new HashMap<>(builder.clickListeners);
        bannerListener = builder.bannerListener;
        bannerSizes = new ArrayList<>(builder.bannerSizes);
        adListener = builder.adListener != null ? builder.adListener : new AdListener() {
        };
    }

    public void loadAd(AdManagerAdRequest request) {
        AdFile.post(() -> answer(request));
    }

    private void answer(AdManagerAdRequest request) {
        try {
            for (JSONObject candidate : AdFile.candidates(adUnitId, request)) {
                JSONObject banner = candidate.optJSONObject("banner");
                if (banner != null && bannerListener != null && bannerSizes.contains(AdFile.size(banner))) {
                    AdManagerAdView view = new AdManagerAdView(context);
                    view.setAdUnitId(adUnitId);
                    view.setAdSizes(bannerSizes.toArray(new AdSize[0]));
                    BaseAdView served = view;
                    served.show(banner);
                    bannerListener.onAdManagerAdViewLoaded(view);
                    adListener.onAdImpression();
                    served.sendAppEvents(banner);
                    return;
                }
                JSONObject nativeAd = candidate.optJSONObject("native");
                String formatId = nativeAd != null ? nativeAd.optString("formatId") : null;
                if (formatListeners.containsKey(formatId)) {
                    formatListeners.get(formatId).onCustomFormatAdLoaded(
                            new ServedCustomFormatAd(context, nativeAd, clickListeners.get(formatId)));
                    return;
                }
            }
            adListener.onAdFailedToLoad(AdFile.noFill());
        } catch (IOException | JSONException e) {
            adListener.onAdFailedToLoad(AdFile.unreadable(e));
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> formatListeners = new HashMap<>();
        private final Map<String, NativeCustomFormatAd.OnCustomClickListener> clickListeners = new HashMap<>();
        private OnAdManagerAdViewLoadedListener bannerListener;
        private List<AdSize> bannerSizes = new ArrayList<>();
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /** clickListener may be null: clicks then open the ad's "clickUrl". */
        public Builder forCustomFormatAd(String formatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            formatListeners.put(formatId, loadedListener);
            clickListeners.put(formatId, clickListener);
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... sizes) {
            bannerListener = listener;
            bannerSizes = Arrays.asList(sizes.clone());
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
