package com.welrafen.qxcalculator.model.contentItems.referencebook;

/** A section of a reference book: its title and subtitle (HTML). */
public class ReferenceBookSectionItem {
    public String identifier;
    public String title;
    public String subTitle;
}
