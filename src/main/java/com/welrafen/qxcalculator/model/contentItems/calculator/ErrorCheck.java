package com.welrafen.qxcalculator.model.contentItems.calculator;

/** A check on the answers: when its formula is true, its message shows instead of the results. */
public class ErrorCheck {
    public String formula;
    public String message;
}
