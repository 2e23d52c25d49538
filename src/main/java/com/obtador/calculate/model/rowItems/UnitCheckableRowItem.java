/*
 * Checkable row labelled with the given name that carries its Unit.UnitType, so a checked row maps
 * back to a unit type.
 */
package com.obtador.calculate.model.rowItems;

import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.rowItems.CheckableRowItem;

public class UnitCheckableRowItem extends CheckableRowItem
{
    public Unit.UnitType unitType;

    public UnitCheckableRowItem(Unit.UnitType unitType, String name)
    {
        super(name);
        this.unitType = unitType;
    }
}
