package com.welrafen.qxcalculator.model.contentItems.calculator;

import com.google.gson.annotations.SerializedName;

/** A result of a calculator: its title, the formula that computes it, its kind of row and its last value. */
public class Result {
    public enum ResultType {
        @SerializedName("default") DEFAULT,
        @SerializedName("note_default") NOTE_DEFAULT,
        @SerializedName("note_section_title") NOTE_SECTION_TITLE,
        @SerializedName("note_with_title_sub_title") NOTE_WITH_TITLE_SUB_TITLE,
        @SerializedName("note_with_title_sub_title_left_justified") NOTE_WITH_TITLE_SUB_TITLE_LEFT_JUSTIFIED,
        @SerializedName("chart_image") CHART_IMAGE,
        @SerializedName("no_answer") NO_ANSWER
    }

    public String title;
    public String formula;
    @SerializedName("type")
    public ResultType resultType = ResultType.DEFAULT;
    /** The formula's value for the current answers (JSON with chart_options for a chart). */
    public transient String answerResult;

    public Result() {
    }

    public Result(String title, String answerResult, ResultType resultType) {
        this.title = title;
        this.answerResult = answerResult;
        this.resultType = resultType;
    }
}
