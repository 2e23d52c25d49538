/*
 * Holds a specialty's id and name, carried through a Parcel as JSON.
 */
package com.welrafen.qxcalculator.model.parsedObjects;

/** A specialty the user can choose. */
public class Specialty extends JsonParcelable {
    public static final Creator<Specialty> CREATOR = creator(Specialty.class);

    public Long identifier;
    public String name;

    /**
     * A no-argument constructor that Gson can call when it parses the JSON back.
     */
    public Specialty() {
    }

    public Specialty(Long identifier, String name) {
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
