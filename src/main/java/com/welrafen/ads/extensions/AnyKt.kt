/*
 * Logging helpers tagged with the receiver's simple class name. Both debug and logError log at
 * error level and print the stack trace of any exception passed in.
 */
package com.welrafen.ads.extensions

import android.util.Log

fun Any.debug(message: String, error: Exception? = null) {
    Log.e(this::class.java.simpleName, message)
    
    error?.printStackTrace()
}

fun Any.logDebug(message: String) {
    Log.d(this::class.java.simpleName, message)
}

fun Any.logError(message: String, error: Exception? = null) {
    Log.e(this::class.java.simpleName, message)
    
    error?.printStackTrace()
}
