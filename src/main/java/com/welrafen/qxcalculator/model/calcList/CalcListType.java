package com.welrafen.qxcalculator.model.calcList;

/** The user's two calculator lists. */
public enum CalcListType {
    FAVORITES, RECENTS
}
