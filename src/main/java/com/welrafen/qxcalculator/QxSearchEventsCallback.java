/*
 * Receives notifications for a search button click, a result click with its position, and results
 * finishing loading.
 */
package com.welrafen.qxcalculator;

import com.welrafen.qxcalculator.model.db.DBContentItem;

public interface QxSearchEventsCallback {
    void onClickSearchButton();

    void onClickSearchResult(DBContentItem dbContentItem, int resultPosition);

    void onSearchResultsLoaded();
}
