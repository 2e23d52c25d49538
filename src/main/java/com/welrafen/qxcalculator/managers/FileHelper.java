package com.welrafen.qxcalculator.managers;

import android.content.Context;

/** The content items' downloaded files; the application gives it its context at start. */
public class FileHelper {
    private static FileHelper instance;
    private final Context context;

    private FileHelper(Context context) {
        this.context = context;
    }

    public static void initializeWithContext(Context context) {
        instance = new FileHelper(context.getApplicationContext());
    }

    public static FileHelper getInstance() {
        return instance;
    }
}
