package com.welrafen.qxcalculator.managers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.welrafen.qxcalculator.model.db.DBContentItem;

/**
 * Opens a content item in the calculator screen that getCalculatorActivityIntent names.
 */
public class ContentItemLaunchManager {

    public static final String KEY_CONTENT_ITEM_IDENTIFIER = "ContentItemLaunchManager.KEY_CONTENT_ITEM_IDENTIFIER";

    private static ContentItemLaunchManager instance;

    public static synchronized ContentItemLaunchManager getInstance() {
        if (instance == null) {
            instance = new ContentItemLaunchManager();
        }
        return instance;
    }

    /** The app installs its own launch manager, which names its calculator screen. */
    public static synchronized void setInstance(ContentItemLaunchManager launchManager) {
        instance = launchManager;
    }

    /** Null while no calculator screen is registered: the item is then not opened. */
    public Intent getCalculatorActivityIntent(FragmentActivity fromActivity) {
        return null;
    }

    public void launchContentItem(DBContentItem contentItem, FragmentActivity fromActivity) {
        launchContentItem(contentItem, fromActivity, null);
    }

    /**
     * The item becomes the user's most recent one; the extras of the given intent (may be null)
     * go along to the calculator screen.
     */
    public void launchContentItem(DBContentItem contentItem, FragmentActivity fromActivity, Intent extras) {
        if (contentItem == null || fromActivity == null) {
            return;
        }
        ContentDataManager.getInstance().addToRecents(contentItem);
        Intent intent = getCalculatorActivityIntent(fromActivity);
        if (intent == null) {
            return;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_CONTENT_ITEM_IDENTIFIER, contentItem.getIdentifier());
        fromActivity.startActivity(intent);
    }
}
