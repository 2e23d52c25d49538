package com.welrafen.qxcalculator.model.contentItems.calculator;

import android.content.Context;

/**
 * A unit of a calculator's numeric question: its name, its system (SI or US) and the factor that
 * turns a value in it into the question's base unit.
 */
public class Unit {
    public String name;
    /** "SI" or "US". */
    public String type;
    public double multiplier = 1;

    public double toBaseUnit(double value) {
        return value * multiplier;
    }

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
