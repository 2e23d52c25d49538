package com.welrafen.qxcalculator.managers;

import android.content.Context;

import com.welrafen.qxcalculator.model.contentItems.common.ContentItem;

import java.io.File;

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

    /** The folder of the item's files (made when missing), ending with a separator. */
    public String getResourceFolderPathForContentItem(ContentItem contentItem) {
        File folder = new File(context.getFilesDir(), "content/" + contentItem.identifier);
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }
}
