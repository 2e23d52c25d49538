package com.welrafen.qxcalculator.model.contentItems.calculator;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.welrafen.qxcalculator.model.download.DownloadPdfType;
import com.welrafen.qxcalculator.util.jsevaluator.QxJsEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calculator as the server sends it: its questions, the results its formulas compute from the
 * answers, the error checks on the answers, and the PDF it offers (AirQ, or none).
 */
public class Calculator {
    public List<Question> questions = new ArrayList<>();
    public List<Result> results = new ArrayList<>();
    @SerializedName("error_checks")
    public List<ErrorCheck> errorChecks = new ArrayList<>();
    @SerializedName("download_pdf_type")
    public DownloadPdfType downloadPdfType = DownloadPdfType.NONE;
    /** The job code that the AirQ PDF's legal disclaimer names. */
    @SerializedName("job_code")
    public String jobCode;

    public static Calculator fromJson(String json) {
        Calculator calculator = new Gson().fromJson(json, Calculator.class);
        if (calculator.downloadPdfType == null) {
            calculator.downloadPdfType = DownloadPdfType.NONE;
        }
        return calculator;
    }

    public boolean areAllQuestionsAnswered() {
        for (Question question : questions) {
            if (!question.isAnswered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result rows to show for the current answers: the unanswered state while a question has
     * no answer, the message of the first error check that the answers fail, else each result
     * with its formula's value.
     */
    public List<Result> calculate(String unansweredTitle) {
        if (!areAllQuestionsAnswered()) {
            for (Result result : results) {
                result.answerResult = null;
            }
            return Collections.singletonList(new Result(unansweredTitle, null, Result.ResultType.NO_ANSWER));
        }
        Map<String, Object> values = new HashMap<>();
        for (Question question : questions) {
            values.put(question.identifier, question.getValueForFormula());
        }
        for (ErrorCheck check : errorChecks) {
            if ("true".equals(QxJsEvaluator.getInstance().evaluate(check.formula, values))) {
                return Collections.singletonList(new Result(check.message, null, Result.ResultType.NOTE_DEFAULT));
            }
        }
        for (Result result : results) {
            result.answerResult = QxJsEvaluator.getInstance().evaluate(result.formula, values);
        }
        return results;
    }
}
