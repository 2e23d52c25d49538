/*
 * Plain data holder for one splash-page row, read and written by DBSplashPageDao, with no session
 * and no queries of its own.
 */
package com.welrafen.qxcalculator.model.db;

/** The splash page's sponsor: the image's address on the server and the file it was saved to. */
public class DBSplashPage {

    private Long id;
    private String identifier;
    /**
     * Remote image location, kept as text.
     */
    private String imageUrl;
    /**
     * Local file location, set separately from imageUrl; nothing here checks that the two agree.
     */
    private String imagePath;

    public DBSplashPage() {
    }

    public DBSplashPage(Long id, String identifier, String imageUrl, String imagePath) {
        this.id = id;
        this.identifier = identifier;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
