/*
 * Answers whether the active network reports Internet capability, using the system connectivity
 * service looked up once from the application context. getInstance returns null until
 * initializeInstance has run.
 */
package com.welrafen.qxcalculator.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Tells whether the device has a network connection. */
public class InternetConnectivityManager {
    private static InternetConnectivityManager instance;
    private final ConnectivityManager connectivityManager;

    private InternetConnectivityManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void initializeInstance(Context context) {
        // made anew for each application start
        instance = new InternetConnectivityManager(context.getApplicationContext());
    }

    public static InternetConnectivityManager getInstance() {
        return instance;
    }

    public boolean isConnectedToInternet() {
        // No active network or no capabilities gives false. The capability only says the network
        // claims Internet access.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
