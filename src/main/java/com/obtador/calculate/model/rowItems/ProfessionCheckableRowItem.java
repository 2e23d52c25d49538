/*
 * Checkable row labelled with a profession's name that keeps the Profession itself, so a selection
 * can be mapped back to it.
 */
package com.obtador.calculate.model.rowItems;

import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.rowItems.CheckableRowItem;

public class ProfessionCheckableRowItem extends CheckableRowItem
{
    public Profession profession;

    public ProfessionCheckableRowItem(Profession profession)
    {
        super(profession.name);
        this.profession = profession;
    }
}
