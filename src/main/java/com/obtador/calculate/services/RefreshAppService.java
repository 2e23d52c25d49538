package com.obtador.calculate.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrafen.qxcalculator.managers.ContentDataManager;

/**
 * Started by a push notification that asks for new content while the app is not running: marks
 * the content to be fetched again when the home screen next starts.
 */
public class RefreshAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ContentDataManager.getInstance().setShouldRefresh(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
