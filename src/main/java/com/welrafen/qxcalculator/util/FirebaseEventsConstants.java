/*
 * Holds shared string names for analytics events, the parameter keys sent with them, and a
 * parameter value.
 */
package com.welrafen.qxcalculator.util;

public class FirebaseEventsConstants {

    // event constants
    public static String VIEWED_CALCULATOR = "viewed_calculator";
    public static String VIEWED_CALC_RESULTS = "viewed_calc_results";
    public static String CALC_TOOLBAR_ACTION = "calc_toolbar_action";

    // keys
    public static String CALCULATOR_ID_KEY = "calculator_id";
    public static String CALCULATOR_NAME_KEY = "calculator_name";
    public static String CALCULATOR_PATH_KEY = "calculator_path";
    public static String CLICKED_TOOLBAR_ACTION_KEY = "clicked_toolbar_action";
    public static String NUM_CATEGORIES_OPENED_KEY = "num_categories_opened";
    public static String NUM_CALCS_OPENED_KEY = "num_calcs_opened";
    
    // values
    public static String EXPANDED_CATEGORY = "expanded_category";

}
