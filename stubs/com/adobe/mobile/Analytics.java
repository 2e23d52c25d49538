// Stand-in for the Adobe Mobile SDK (v4), which no registry serves. Tracking is a reporting
// service and is not rebuilt: a call is logged, and only while the privacy status is opted in.
package com.adobe.mobile;

import android.util.Log;

import java.util.Map;

public final class Analytics {
    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        if (Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN) {
            Log.d("Analytics", "state " + state + " " + contextData);
        }
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        if (Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN) {
            Log.d("Analytics", "action " + action + " " + contextData);
        }
    }
}
