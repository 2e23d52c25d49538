/*
 * Keeps a force-update broadcast receiver registered across the activity lifecycle for every
 * subclass. The receiver is registered in onCreate unless the launching intent carries a data URI,
 * dropped in onPause and onDestroy, and registered again in onStop. mForceupReceiver holds the
 * current registration, and isScreenVisible gates a delayed registration.
 */
package com.obtador.calculate.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.obtador.calculate.forceup.ForceUpManager;
import com.obtador.calculate.utils.Util;
import com.welrafen.qxcalculator.activities.common.DataObserverActivity;

public class AppBaseActivity extends DataObserverActivity {

    private BroadcastReceiver mForceupReceiver;

    private boolean skipForceUpAutoRegister;

    /**
     * True between onResume and onPause; the delayed task in onStop reads it to decide whether to
     * register.
     */
    private boolean isScreenVisible;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeForceUp(this);
        Intent intent = getIntent();
        // Launches carrying a data URI skip registration here, and onStop registers the receiver
        // later.
        if (intent.getData() == null) {
            registerForceUp();
        }
        Util.INSTANCE.resetForceupAndAuthFlags(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause has already nulled the receiver, so this branch normally registers it again
        // while the activity is stopped. When the skip flag is set, the flag is consumed,
        // registration waits 500 ms, and it happens only if the screen is visible by then.
        if (!skipForceUpAutoRegister && mForceupReceiver == null) {
            registerForceUp();
        } else if (skipForceUpAutoRegister) {
            skipForceUpAutoRegister = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(isScreenVisible) {
                        registerForceUp();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenVisible = false;
        // Nulling the field lets the first branch of onStop register a fresh receiver.
        com.ib.foreceup.util.Util.unregisterForceupReceiver(this, mForceupReceiver);
        mForceupReceiver = null;
    }

    @Override
    protected void onDestroy() {
        com.ib.foreceup.util.Util.unregisterForceupReceiver(this, mForceupReceiver);
        mForceupReceiver = null;
        super.onDestroy();
    }

    public void registerForceUp() {
        mForceupReceiver = com.ib.foreceup.util.Util.registerForceupReceiver(this);
    }

    public static void initializeForceUp(AppCompatActivity context) {
        ForceUpManager mForceupManager = new ForceUpManager();
        mForceupManager.initializeForceup(context);
    }
}
