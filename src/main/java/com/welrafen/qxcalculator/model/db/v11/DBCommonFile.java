/*
 * Holds only an id and an identifier string, with empty, id-only and full constructors and plain
 * getters and setters.
 */
package com.welrafen.qxcalculator.model.db.v11;

public class DBCommonFile {

    private Long id;

    private String identifier;

    public DBCommonFile() {
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public DBCommonFile(Long id) {
        this.id = id;
    }

    public DBCommonFile(Long id, String identifier) {
        this.id = id;
        this.identifier = identifier;
    }

}
