/*
 * Holds one row of the DBCONSENT_LOCATION table: the row id, a location identifier and that
 * location's consents as a single JSON string, written and read by DBConsentLocationDao.
 */
package com.welrafen.qxcalculator.model.db;

/** The consents that a location asks of its users (JSON), kept for the user's location. */
public class DBConsentLocation {

    private Long id;
    private String locationIdentifier;
    /**
     * Kept as text; nothing here parses the JSON, so readers must decode it themselves.
     */
    private String consents;

    public DBConsentLocation() {
    }

    public DBConsentLocation(Long id, String locationIdentifier, String consents) {
        this.id = id;
        this.locationIdentifier = locationIdentifier;
        this.consents = consents;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocationIdentifier() {
        return locationIdentifier;
    }

    public void setLocationIdentifier(String locationIdentifier) {
        this.locationIdentifier = locationIdentifier;
    }

    public String getConsents() {
        return consents;
    }

    public void setConsents(String consents) {
        this.consents = consents;
    }
}
