package com.welrafen.qxcalculator.managers;

import android.content.Context;

/** Reads the content items' files; the application gives it its context at start. */
public class ContentHelper {
    private static final ContentHelper instance = new ContentHelper();
    private Context context;

    public static ContentHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
