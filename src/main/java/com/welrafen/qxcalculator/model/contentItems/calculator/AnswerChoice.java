package com.welrafen.qxcalculator.model.contentItems.calculator;

import com.google.gson.annotations.SerializedName;

/** One answer of a multiple-choice question: its text, the value the formulas read, and whether the user chose it. */
public class AnswerChoice {
    @SerializedName("title_primary")
    public String titlePrimary;
    public double value;
    public transient Boolean isSelected;
}
