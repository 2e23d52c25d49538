/*
 * Defines public string key constants for API result fields, each with a value of the class name,
 * a dot and the constant's own name, so these keys stay distinct from same-named keys elsewhere.
 */
package com.welrafen.qxcalculator.model.api;

public class ApiResultType {
    public static final String RESPONSE_CODE = "ApiResultType.RESPONSE_CODE";
    public static final String RESPONSE_MESSAGE = "ApiResultType.RESPONSE_MESSAGE";
    public static final String SUCCESS = "ApiResultType.SUCCESS";
    public static final String CONTENT_ID_NEW_TO_FETCH = "ApiResultType.CONTENT_ID_NEW_TO_FETCH";
    public static final String CONTENT_ITEM_ID_TO_UPDATE = "ApiResultType.CONTENT_ITEM_ID_TO_UPDATE";
    public static final String CONTENT_ITEM_RECOMMENDED_CALCULATORS_TO_FETCH = "ApiResultType.CONTENT_ITEM_RECOMMENDED_CALCULATORS_TO_FETCH";
}
