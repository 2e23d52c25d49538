/*
 * Pairs a row and a section to locate an item; the no-argument constructor leaves both at 0.
 */
package com.welrafen.qxcalculator.qxrecyclerview;

public class QxIndexPath {
    public int row;
    public int section;

    public QxIndexPath() {}

    public QxIndexPath(int row, int section) {
        this.row = row;
        this.section = section;
    }
}
