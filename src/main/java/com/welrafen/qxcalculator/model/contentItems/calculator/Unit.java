package com.welrafen.qxcalculator.model.contentItems.calculator;

import android.content.Context;

/** Units of a calculator's values. */
public class Unit {

    /** The user's default units; stored as "SI" or "US", US units when nothing is stored. */
    public enum UnitType {
        SI_UNITS, US_UNITS;

        public String convertToString(Context context) {
            return this == SI_UNITS ? "SI Units" : "US Units";
        }

        public static UnitType convertStringToType(String value) {
            return "SI".equalsIgnoreCase(value) ? SI_UNITS : US_UNITS;
        }

        public static String convertTypeToString(UnitType type) {
            return type == SI_UNITS ? "SI" : "US";
        }
    }
}
