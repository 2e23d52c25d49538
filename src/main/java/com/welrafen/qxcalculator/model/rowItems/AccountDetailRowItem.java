package com.welrafen.qxcalculator.model.rowItems;

/** A setting with its current value; id_2 tells the screen which setting it is. */
public class AccountDetailRowItem extends LabelValueDeletableRowItem {
    public String id_2;

    public AccountDetailRowItem(String label, String value, String payload) {
        super(label, value, false, payload);
    }
}
