/*
 * Subclasses the same-named row item from the qxrecyclerview package and adds a bind method that
 * takes a QxRecyclerRowItemViewHolder and does nothing.
 */
package com.welrafen.qxcalculator.model.rowItems;

import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerRowItemViewHolder;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;

public class QxRecyclerViewRowItem extends com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem {
    /**
     * The body is empty, so a subclass that doesn't override this overload binds nothing through
     * it.
     */
    public void onBindData(QxRecyclerRowItemViewHolder qxRecyclerRowItemViewHolder, int position, QxIndexPath qxIndexPath, RowPosition rowPosition, QxRecyclerViewAdapter adapter) {

    }
}
