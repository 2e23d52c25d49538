/*
 * Sends screen names and named events, with or without a Bundle of parameters.
 */
package com.welrafen.qxcalculator;

import android.os.Bundle;

public interface FirebaseEventsProvider {
    void sendScreenName(String screenName);

    void sendEventName(String eventName, Bundle params);

    void sendEventName(String eventName);
}
