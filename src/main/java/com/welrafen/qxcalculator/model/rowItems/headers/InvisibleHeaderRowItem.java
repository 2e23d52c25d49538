package com.welrafen.qxcalculator.model.rowItems.headers;

import com.welrafen.qxcalculator.R;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewHeaderItem;

/** The header of a section that shows no header: an empty row of no height. */
public class InvisibleHeaderRowItem extends QxRecyclerViewHeaderItem {
    @Override
    public int getResourceId() {
        return R.layout.header_row_item_invisible;
    }
}
