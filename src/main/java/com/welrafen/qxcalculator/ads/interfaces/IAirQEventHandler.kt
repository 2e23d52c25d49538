/*
 * Interface whose implementers answer two boolean queries about AirQ calculator handling.
 */
package com.welrafen.qxcalculator.ads.interfaces

interface IAirQEventHandler {
    fun isAirQCalculator(): Boolean
    fun downloadAirQPdfDocument(): Boolean
}
