package com.welrafen.qxcalculator.model.contentItems.common;

import com.welrafen.qxcalculator.model.contentItems.calculator.Calculator;

/** A content item as its screen shows it: its identity, its names, its calculator and its ad targeting concepts. */
public class ContentItem {
    public Calculator calculator;
    public String identifier;
    public String name;
    public String overrideName;
    public String moreInfoSource;
    public String leadConcept;
    public String allConcept;
    public String leadSpecialty;
    public String allSpecialty;
}
