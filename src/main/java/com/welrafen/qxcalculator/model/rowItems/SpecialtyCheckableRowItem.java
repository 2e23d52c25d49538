/*
 * Checkable row built from a specialty: it passes the specialty's name to the parent constructor
 * and keeps the specialty object in a public field.
 */
package com.welrafen.qxcalculator.model.rowItems;

import com.welrafen.qxcalculator.model.parsedObjects.Specialty;

public class SpecialtyCheckableRowItem extends CheckableRowItem {

    public Specialty specialty;

    public SpecialtyCheckableRowItem(Specialty specialty) {
        super(specialty.name);
        this.specialty = specialty;
    }

}
