// Part of the Google Mobile Ads stand-in (the ad SDK is not served and is not rebuilt): the native
// ad that AdLoader serves from an ad file "native" candidate. Its assets are strings: getText gives
// them as they are, getImage decodes the file an asset names, an asset "video" gives the ad a
// MediaContent. A click goes to the loader's OnCustomClickListener, or else opens "clickUrl".
package com.google.android.gms.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServedCustomFormatAd implements NativeCustomFormatAd {
    private final Context context;
    private final String formatId;
    private final Map<String, String> assets = new LinkedHashMap<>();
    private final String clickUrl;
    private final OnCustomClickListener clickListener;
    private MediaContent mediaContent;
    private int impressions;
    private boolean destroyed;

    ServedCustomFormatAd(Context context, JSONObject candidate, OnCustomClickListener clickListener) {
        this.context = context;
        this.formatId = candidate.optString("formatId");
        this.clickUrl = candidate.optString("clickUrl", null);
        this.clickListener = clickListener;
        JSONObject assets = candidate.optJSONObject("assets");
        for (Iterator<String> names = assets != null ? assets.keys() : null; names != null && names.hasNext(); ) {
            String name = names.next();
            this.assets.put(name, assets.optString(name));
        }
        if (this.assets.containsKey("video")) {
            VideoController controller = new VideoController();
            mediaContent = new MediaContent() {
                @Override
                public boolean hasVideoContent() {
                    return true;
                }

                @Override
                public VideoController getVideoController() {
                    return controller;
                }
            };
        }
    }

    @Override
    public String getCustomFormatId() {
        return formatId;
    }

    @Override
    public CharSequence getText(String assetName) {
        return assets.get(assetName);
    }

    @Override
    public NativeAd.Image getImage(String assetName) {
        String path = assets.get(assetName);
        Bitmap bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        Uri uri = Uri.fromFile(new File(path));
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }

            @Override
            public Uri getUri() {
                return uri;
            }
        };
    }

    @Override
    public List<String> getAvailableAssetNames() {
        return new ArrayList<>(assets.keySet());
    }

    @Override
    public void performClick(String assetName) {
        if (destroyed) return;
        if (clickListener != null) {
            clickListener.onCustomClick(this, assetName);
        } else if (clickUrl != null && !clickUrl.isEmpty()) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // nothing on the device opens the link
            }
        }
    }

    @Override
    public void recordImpression() {
        impressions++;
    }

    @Override
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Drops the assets and the media; after this, clicks do nothing. */
    @Override
    public NativeCustomFormatAd.DisplayOpenMeasurement getDisplayOpenMeasurement() {
        return null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        assets.clear();
        mediaContent = null;
    }
}
