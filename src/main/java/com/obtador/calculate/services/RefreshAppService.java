/*
 * Runs a content fetch as a started service and ends the service when the fetch reports back.
 * onStartCommand registers a local receiver for one action, then passes that same string to
 * fetchContentItems as the task id. A local broadcast with that action calls stopSelf, and
 * onDestroy unregisters the receiver.
 */
package com.obtador.calculate.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrafen.qxcalculator.managers.ContentDataManager;

/**
 * Started by a push notification that asks for new content while the app is not running: fetches
 * the content into the user's database, then stops.
 */
public class RefreshAppService extends Service {
    private static final String TASK_ID_FETCH_CONTENT = "RefreshAppService.TASK_ID_FETCH_CONTENT";

    private final BroadcastReceiver fetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered before the fetch starts, so a result broadcast sent right away is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(fetchedReceiver, new IntentFilter(TASK_ID_FETCH_CONTENT));
        ContentDataManager.getInstance().fetchContentItems(TASK_ID_FETCH_CONTENT);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fetchedReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
