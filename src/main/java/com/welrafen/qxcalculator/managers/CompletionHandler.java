package com.welrafen.qxcalculator.managers;

import android.os.Bundle;

/** Told when a long task (such as the legacy user conversion) has finished. */
public interface CompletionHandler {
    void onCompletion(Bundle bundle);
}
