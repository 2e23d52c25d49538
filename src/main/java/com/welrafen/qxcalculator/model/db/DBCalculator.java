package com.welrafen.qxcalculator.model.db;

/** The calculator of a content item: its questions, answer choices, units, results and error checks, as the server sent them (JSON). */
public class DBCalculator {

    private Long id;
    private String contentItemIdentifier;
    private String definition;

    public DBCalculator() {
    }

    public DBCalculator(Long id, String contentItemIdentifier, String definition) {
        this.id = id;
        this.contentItemIdentifier = contentItemIdentifier;
        this.definition = definition;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentItemIdentifier() {
        return contentItemIdentifier;
    }

    public void setContentItemIdentifier(String contentItemIdentifier) {
        this.contentItemIdentifier = contentItemIdentifier;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
