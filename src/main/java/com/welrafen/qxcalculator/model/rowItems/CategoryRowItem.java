/*
 * Abstract row item that wraps a DBCategory and uses the category's identifier as its row id,
 * leaving everything else to subclasses.
 */
package com.welrafen.qxcalculator.model.rowItems;

import com.welrafen.qxcalculator.model.db.DBCategory;

public abstract class CategoryRowItem extends QxRecyclerViewRowItem {

    public final DBCategory category;
    CategoryRowItem(DBCategory category) {
        this.category = category;
    }

    @Override
    public String getId() {
        return category.getIdentifier();
    }
}
