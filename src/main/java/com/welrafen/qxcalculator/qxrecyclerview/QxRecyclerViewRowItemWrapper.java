/*
 * Pairs a row item with its place in the list. indexPath starts as a new path with row and section
 * 0, and rowPosition stays null until it is assigned.
 */
package com.welrafen.qxcalculator.qxrecyclerview;

public class QxRecyclerViewRowItemWrapper {
    public QxRecyclerViewRowItem rowItem;
    public QxIndexPath indexPath;
    public QxRecyclerViewRowItem.RowPosition rowPosition;

    public QxRecyclerViewRowItemWrapper(QxRecyclerViewRowItem rowItem) {
        this.rowItem = rowItem;
        this.indexPath = new QxIndexPath();
    }
}
