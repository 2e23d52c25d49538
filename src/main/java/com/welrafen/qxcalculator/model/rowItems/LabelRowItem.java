package com.welrafen.qxcalculator.model.rowItems;

/** A tappable label with no value, told apart by its tag. */
public class LabelRowItem extends LabelValueDeletableRowItem {

    public LabelRowItem(String label, String tag) {
        super(label, null, false, tag);
    }
}
