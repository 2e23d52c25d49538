/*
 * Receives a clicked content item together with an extra Bundle of parameters.
 */
package com.welrafen.qxcalculator;

import android.os.Bundle;

import com.welrafen.qxcalculator.model.db.DBContentItem;

public interface LaunchQxCallback {
    void onQxItemClicked(DBContentItem dbContentItem, Bundle additionalParams);
}
