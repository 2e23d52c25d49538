/*
 * Supplies one CSS string, returned by moreInfoCSSString.
 */
package com.welrafen.qxcalculator;

public interface QxContentStyleProvider {
    String moreInfoCSSString();
}
