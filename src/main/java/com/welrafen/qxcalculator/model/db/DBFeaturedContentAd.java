/*
 * Plain data holder for one featured-ad row, read and written by DBFeaturedContentAdDao; it holds
 * no session, so nothing in it queries the database.
 */
package com.welrafen.qxcalculator.model.db;

/** The featured content ad: the content item it features and the home list (favorites or recents) it shows in. */
public class DBFeaturedContentAd {

    private Long id;
    private String identifier;
    /**
     * Kept as text; nothing in this class resolves it to a DBContentItem.
     */
    private String contentItemIdentifier;
    /**
     * Free text with no check on its value here.
     */
    private String listType;

    public DBFeaturedContentAd() {
    }

    public DBFeaturedContentAd(Long id, String identifier, String contentItemIdentifier, String listType) {
        this.id = id;
        this.identifier = identifier;
        this.contentItemIdentifier = contentItemIdentifier;
        this.listType = listType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getContentItemIdentifier() {
        return contentItemIdentifier;
    }

    public void setContentItemIdentifier(String contentItemIdentifier) {
        this.contentItemIdentifier = contentItemIdentifier;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
