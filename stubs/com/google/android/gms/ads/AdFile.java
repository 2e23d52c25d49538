// Part of the Google Mobile Ads stand-in (the ad SDK is not served and is not rebuilt): the local
// ad file that answers AdLoader and AdManagerAdView requests (its format is in AdLoader). The file
// is read afresh for each request.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AdFile {
    /** The system property that holds the absolute path of the ad file. */
    static final String PROPERTY = "ads.file";

    private AdFile() {
    }

    /**
     * The candidates of the ad unit whose "pos" (when they have one) equals the request's "pos"
     * targeting and whose "targeting" key-values (when they have them) are all in the request's,
     * in file order; none without the property, the file or an entry for the unit.
     */
    static List<JSONObject> candidates(String adUnitId, AdManagerAdRequest request) throws IOException, JSONException {
        List<JSONObject> matching = new ArrayList<>();
        String path = System.getProperty(PROPERTY);
        if (path == null || adUnitId == null || !new File(path).isFile()) return matching;
        JSONArray entries = new JSONObject(read(new File(path))).optJSONArray(adUnitId);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject candidate = entries.getJSONObject(i);
            boolean matches = !candidate.has("pos") || targets("pos", candidate.getString("pos"), request.getCustomTargeting());
            JSONObject keyValues = candidate.optJSONObject("targeting");
            for (Iterator<String> keys = keyValues != null ? keyValues.keys() : null; keys != null && keys.hasNext(); ) {
                String key = keys.next();
                matches &= targets(key, keyValues.getString(key), request.getCustomTargeting());
            }
            if (matches) {
                matching.add(candidate);
            }
        }
        return matching;
    }

    /** The size of a banner candidate, or null when it names none. */
    static AdSize size(JSONObject banner) {
        return banner.has("width") && banner.has("height")
                ? new AdSize(banner.optInt("width"), banner.optInt("height")) : null;
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    static LoadAdError unreadable(Exception e) {
        return new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                "Ad file " + System.getProperty(PROPERTY) + " unreadable: " + e.getMessage());
    }

    /** Answers come on the main looper, after the load call has returned, as the SDK's do. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static boolean targets(String key, String wanted, Bundle targeting) {
        Object value = targeting.get(key);
        return value instanceof List ? ((List<?>) value).contains(wanted) : wanted.equals(value);
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
