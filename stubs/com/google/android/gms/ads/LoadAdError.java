// Stand-in for Google Mobile Ads' LoadAdError (the ad SDK is not served and is not rebuilt): why a
// load failed, a code of AdRequest.ERROR_CODE_* with a message, in the SDK's domain.
package com.google.android.gms.ads;

public final class LoadAdError {
    static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return DOMAIN;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
