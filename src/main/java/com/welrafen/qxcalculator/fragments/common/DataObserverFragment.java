package com.welrafen.qxcalculator.fragments.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.api.ApiResultType;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that hears when the data manager's tasks end: the tasks named by
 * getDataChangeTaskIdsToObserve, while the fragment is created.
 */
public class DataObserverFragment extends QxMDFragment {

    private final BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            boolean success = extras.getBoolean(ApiResultType.SUCCESS, false);
            List<QxError> errors = new ArrayList<>();
            if (!success) {
                errors.add(new QxError(QxError.ErrorType.SERVER, extras.getInt(ApiResultType.RESPONSE_CODE),
                        "Error", extras.getString(ApiResultType.RESPONSE_MESSAGE)));
            }
            dataManagerMethodFinished(intent.getAction(), success, errors, extras);
        }
    };

    /** The task ids to hear of; subclasses add theirs to this list. */
    protected List<String> getDataChangeTaskIdsToObserve() {
        return new ArrayList<>();
    }

    /**
     * A task ended.
     *
     * @return true when the fragment is leaving because of it (nothing more to do)
     */
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle bundle) {
        return false;
    }

    private boolean isObserving;

    /**
     * Starts listening once the subclass has finished onCreate (its task ids may depend on its
     * arguments) and keeps listening while another screen is in front, until onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isObserving) {
            return;
        }
        isObserving = true;
        IntentFilter filter = new IntentFilter();
        for (String taskId : getDataChangeTaskIdsToObserve()) {
            filter.addAction(taskId);
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(taskReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(taskReceiver);
        super.onDestroy();
    }
}
