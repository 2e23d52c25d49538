/*
 * Stores a number as its text, so one type carries either a literal or a parameter reference.
 */
package com.welrafen.ads.serverdrivenui.models

import com.welrafen.ads.extensions.parameterName
import kotlinx.serialization.Serializable

@Serializable(with = ParsedNumberSerializer::class)
class ParsedNumber(val value: String) {

    constructor(value: Int): this(value.toString())

    constructor(value: Float): this(value.toString())

    fun toFloat(): Float? = value.toFloatOrNull()

    /**
     * Goes through Float, so "2.7" gives 2 and non-numeric text gives null.
     */
    fun toInt(): Int? = value.toFloatOrNull()?.toInt()

    fun isParameter(): Boolean = value.parameterName() != null
}
