package com.welrafen.qxcalculator.util.jsevaluator;

import android.content.Context;

/** Evaluates the calculators' JavaScript; the application gives it its context at start. */
public class QxJsEvaluator {
    private static final QxJsEvaluator instance = new QxJsEvaluator();
    private Context context;

    public static QxJsEvaluator getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
