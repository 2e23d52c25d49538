/*
 * Holds one consent the user gave or refused, carried through a Parcel as JSON.
 */
package com.welrafen.qxcalculator.model.parsedObjects;

/** A consent the user gave or refused. */
public class ConsentUser extends JsonParcelable {
    public static final Creator<ConsentUser> CREATOR = creator(ConsentUser.class);

    public String identifier;
    public String consentId;
    public String label;
    public Boolean isOptIn;
    public Boolean isExplicit;

    public ConsentUser() {
    }

    /**
     * Copies only the type's id; for EMAIL_LIVE that id is null, so consentId stays null.
     */
    public ConsentUser(ConsentLocation.ConsentType type) {
        this.consentId = type.consentId;
    }
}
