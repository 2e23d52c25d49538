/*
 * Records one consent entry for a user: an identifier, a label and two Boolean flags, tied to the
 * user by userId. Every field is boxed, so each flag can be true, false or null.
 */
package com.welrafen.qxcalculator.model.db.v11;

public class DBConsentUser {

    private Long id;

    private String identifier;

    private String label;

    /**
     * This is a Boolean object, so testing it in an if without a null check throws
     * NullPointerException when it is unset; the same holds for isExplicit.
     */
    private Boolean isOptIn;

    private Boolean isExplicit;

    private Long userId;

    public DBConsentUser() {
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Boolean getIsExplicit() {
        return isExplicit;
    }

    public Boolean getIsOptIn() {
        return isOptIn;
    }

    public String getLabel() {
        return label;
    }

    public Long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsExplicit(Boolean isExplicit) {
        this.isExplicit = isExplicit;
    }

    public void setIsOptIn(Boolean isOptIn) {
        this.isOptIn = isOptIn;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public DBConsentUser(Long id) {
        this.id = id;
    }

    /**
     * The arguments run id, identifier, label, isOptIn, isExplicit, userId. The two Booleans sit
     * side by side, so swapping them still compiles.
     */
    public DBConsentUser(Long id, String identifier, String label, Boolean isOptIn, Boolean isExplicit,
            Long userId) {
        this.id = id;
        this.identifier = identifier;
        this.label = label;
        this.isOptIn = isOptIn;
        this.isExplicit = isExplicit;
        this.userId = userId;
    }

}
