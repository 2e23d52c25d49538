package com.welrafen.ads.extensions

import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import com.welrafen.ads.serverdrivenui.models.Size

/**
 * Checks if the float value is negative and not null.
 *
 * @return `true` if the float value is negative and not null, `false` otherwise.
 */
fun Float?.isNegativeAndNotNull(): Boolean = (this != null && this < 0f)

/**
 * Null gives false, so only a real value of zero or below returns true.
 */
fun Float?.isNegativeOrZero(): Boolean = (this != null && this <= 0f)

/**
 * The float is truncated toward zero; 2.9f gives size 2 with an empty unit.
 */
fun Float.getSize() = Size(toInt(), "") // Todo: Replace Unit type

val Float.parameter get() = ParsedNumber(this)
