/*
 * Keeps a force-update broadcast receiver registered while this calculator screen is in the
 * foreground, using the external force-update helper for registering and unregistering. The
 * receiver is registered in onCreate, dropped in onPause, and re-registered in onStop, either at
 * once or after a 500 ms delay when skipForceUpAutoRegister is set. isScreenVisible, set by
 * onResume and onPause, decides whether that delayed registration still runs.
 */
package com.obtador.calculate.activities.common;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;

import com.obtador.calculate.utils.Util;
import com.welrafen.qxcalculator.activities.contentItems.CalculatorActivity;

public class AppCalculatorActivity extends CalculatorActivity {

    private BroadcastReceiver mForceupReceiver;
    private boolean skipForceUpAutoRegister;
    private boolean isScreenVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are reset before the first registration so the new receiver starts from a cleared
        // state.
        Util.INSTANCE.resetForceupAndAuthFlags(this);
        if (!skipForceUpAutoRegister) {
            registerForceUp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isScreenVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Registers again only when no receiver is held, so a second registration is not stacked
        // on top of a live one.
        if (!skipForceUpAutoRegister && mForceupReceiver == null) {
            registerForceUp();
        } else if (skipForceUpAutoRegister) {
            skipForceUpAutoRegister = false;
            // The delayed path clears the skip flag first, so only one onStop is deferred; the
            // runnable then registers only if onResume has run since.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                if (isScreenVisible) {
                    registerForceUp();
                }
                }
            }, 500);
        }

    }

    @Override
    public void onDestroy() {
        if (mForceupReceiver != null) {
            com.ib.foreceup.util.Util.unregisterForceupReceiver(this, mForceupReceiver);
            mForceupReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        isScreenVisible = false;
        // The field is nulled after unregistering, so the onStop check above sees that no receiver
        // is held.
        com.ib.foreceup.util.Util.unregisterForceupReceiver(this, mForceupReceiver);
        mForceupReceiver = null;
    }

    private void registerForceUp() {
        mForceupReceiver = com.ib.foreceup.util.Util.registerForceupReceiver(this);
    }
}
