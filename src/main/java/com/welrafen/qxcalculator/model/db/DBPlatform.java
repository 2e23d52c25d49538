package com.welrafen.qxcalculator.model.db;

/** A platform that a content item is made for, by its operating system's name. */
public class DBPlatform {
    private String os;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
