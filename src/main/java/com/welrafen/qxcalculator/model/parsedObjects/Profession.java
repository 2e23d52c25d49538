/*
 * Holds a profession's id and name, carried through a Parcel as JSON.
 */
package com.welrafen.qxcalculator.model.parsedObjects;

/** A profession the user can choose. */
public class Profession extends JsonParcelable {
    public static final Creator<Profession> CREATOR = creator(Profession.class);

    public Long identifier;
    public String name;

    /**
     * A no-argument constructor that Gson can call when it parses the JSON back.
     */
    public Profession() {
    }

    public Profession(Long identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public Long getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
