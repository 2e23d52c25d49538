// Stand-in for the Adobe Mobile SDK (v4), which no registry serves. Tracking is a reporting
// service and is not rebuilt: a call is kept here (in the order sent), and only while the privacy
// status is opted in.
package com.adobe.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Analytics {
    /** What was sent: "state NAME {data}" or "action NAME {data}". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        if (Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN) {
            sent.add("state " + state + " " + contextData);
        }
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        if (Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN) {
            sent.add("action " + action + " " + contextData);
        }
    }
}
