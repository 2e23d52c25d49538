/*
 * Wraps android.util.Log behind one switch so that callers can log by level without checking
 * whether logging is on. Each method forwards its tag and message only when the flag is set.
 */
package com.welrafen.qxcalculator.util;

public class Log {

    // Enables forwarding of log calls to android.util.Log
    static final boolean LOG = false;

    public static String getLogTagForClass(Class clazz) {
        return clazz.getCanonicalName();
    }

    public static void v(String tag, String msg) {
        if (LOG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(Object clazz, String msg) {
        if (LOG) {
            // The tag is built inside the check, so no class-name lookup runs when logging is off.
            String tag = getLogTagForClass(clazz.getClass());
            d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG) {
            android.util.Log.e(tag, msg);
        }
    }

}
