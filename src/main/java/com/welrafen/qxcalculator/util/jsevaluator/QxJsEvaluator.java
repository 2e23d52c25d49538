package com.welrafen.qxcalculator.util.jsevaluator;

import android.content.Context;

import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.Map;

/**
 * Evaluates the calculators' JavaScript with Rhino (interpreted); the application gives it its
 * context at start.
 */
public class QxJsEvaluator {
    private static final QxJsEvaluator instance = new QxJsEvaluator();
    private Context context;

    public static QxJsEvaluator getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The value of the formula, as JavaScript turns it into text ("2", "22.9 kg/m²", "true"), with
     * the given names bound to their values; null when the formula fails.
     */
    public String evaluate(String formula, Map<String, Object> values) {
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        try {
            rhino.setOptimizationLevel(-1);
            Scriptable scope = rhino.initStandardObjects();
            for (Map.Entry<String, Object> value : values.entrySet()) {
                ScriptableObject.putProperty(scope, value.getKey(), org.mozilla.javascript.Context.javaToJS(value.getValue(), scope));
            }
            return org.mozilla.javascript.Context.toString(rhino.evaluateString(scope, formula, "formula", 1, null));
        } catch (RhinoException e) {
            return null;
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
