/*
 * Declares two boolean queries about login and registration currently being in progress.
 */
package com.welrafen.qxcalculator;

public interface AuthorizationProvider {
    boolean isLoggingIn();

    boolean isRegistering();
}
