package com.welrafen.qxcalculator.model.contentItems.calculator;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a calculator: a number (in one of its units), a choice among answers, a date or a
 * number of days, with the user's answer.
 */
public class Question {
    public String identifier;
    public String title;
    /** numeric_input, multiple_choice, date_input or days_input. */
    public String type;
    public List<Unit> units = new ArrayList<>();
    @SerializedName("answer_choices")
    public List<AnswerChoice> answerChoices;

    /** The number as the user typed it, in selectedUnit. */
    public transient String inputtedValue;
    public transient Unit selectedUnit;
    public transient Integer inputtedDays;
    public transient Long inputtedDateMs;

    public boolean isAnswered() {
        switch (type) {
            case "multiple_choice":
                for (AnswerChoice choice : answerChoices) {
                    if (Boolean.TRUE.equals(choice.isSelected)) {
                        return true;
                    }
                }
                return false;
            case "date_input":
                return inputtedDateMs != null;
            case "days_input":
                return inputtedDays != null;
            default:
                try {
                    Double.parseDouble(inputtedValue);
                    return true;
                } catch (NullPointerException | NumberFormatException e) {
                    return false;
                }
        }
    }

    /** The unit of the given system (SI or US), or the first unit when the question has none of it. */
    public Unit unitFor(Unit.UnitType unitType) {
        for (Unit unit : units) {
            if (Unit.UnitType.convertStringToType(unit.type) == unitType) {
                return unit;
            }
        }
        return units.isEmpty() ? null : units.get(0);
    }

    /** Answers in the given unit from now on; a number already typed is converted to it (to two decimals). */
    public void switchUnit(Unit unit) {
        if (unit == null || unit == selectedUnit) {
            return;
        }
        if (isAnswered() && selectedUnit != null) {
            double value = selectedUnit.toBaseUnit(Double.parseDouble(inputtedValue)) / unit.multiplier;
            inputtedValue = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        selectedUnit = unit;
    }

    /** The answer as the formulas read it: numbers in the question's base unit, dates in milliseconds. */
    public Object getValueForFormula() {
        switch (type) {
            case "multiple_choice":
                for (AnswerChoice choice : answerChoices) {
                    if (Boolean.TRUE.equals(choice.isSelected)) {
                        return choice.value;
                    }
                }
                return null;
            case "date_input":
                return inputtedDateMs.doubleValue();
            case "days_input":
                return inputtedDays.doubleValue();
            default:
                double value = Double.parseDouble(inputtedValue);
                return selectedUnit != null ? selectedUnit.toBaseUnit(value) : value;
        }
    }
}
