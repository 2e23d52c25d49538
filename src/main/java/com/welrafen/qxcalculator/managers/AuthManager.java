package com.welrafen.qxcalculator.managers;

import android.content.Context;

/**
 * Whether the signed-in user has to sign in again because the session expired: set when an API
 * call is refused, cleared by a new sign-in or a sign-out.
 */
public class AuthManager {
    private static final AuthManager instance = new AuthManager();

    private Context context;
    private boolean needsReauth;

    public static AuthManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void setNeedsReauth() {
        needsReauth = true;
    }

    public synchronized boolean needsReauth() {
        return needsReauth;
    }

    /** The user signed in again: the session is valid. */
    public synchronized void didJustReauth() {
        needsReauth = false;
    }

    public synchronized void reset() {
        needsReauth = false;
    }
}
