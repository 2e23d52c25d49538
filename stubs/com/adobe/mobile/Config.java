// Stand-in for the Adobe Mobile SDK (v4), which no registry serves: keeps the context and the
// privacy status that the app sets; Analytics sends nothing unless the status is opted in.
package com.adobe.mobile;

import android.content.Context;

public final class Config {
    private static Context context;
    private static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_UNKNOWN;

    private Config() {
    }

    public static void setContext(Context context) {
        Config.context = context;
    }

    public static synchronized void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static synchronized MobilePrivacyStatus getPrivacyStatus() {
        return privacyStatus;
    }
}
