package com.welrafen.qxcalculator.model.contentItems.common;

/** A content item as its screen shows it: its identity, its names and its ad targeting concepts. */
public class ContentItem {
    public String identifier;
    public String name;
    public String overrideName;
    public String moreInfoSource;
    public String leadConcept;
    public String allConcept;
    public String leadSpecialty;
    public String allSpecialty;
}
