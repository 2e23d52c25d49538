package com.welrafen.qxcalculator.model.parsedObjects;

import java.util.List;

/** A country or region the user can choose, with the consents asked of its users. */
public class Location extends JsonParcelable {
    public static final Creator<Location> CREATOR = creator(Location.class);

    public Long identifier;
    public String name;
    public List<ConsentLocation> consents;

    public Location() {
    }

    public Location(Long identifier, String name) {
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
