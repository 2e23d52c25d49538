/*
 * Abstract row item that adds a public integer sortingWeight field.
 */
package com.welrafen.qxcalculator.model.rowItems;

public abstract class ContentItemRowItem extends QxRecyclerViewRowItem {
    public int sortingWeight;
}
