/*
 * Keeps a boolean as raw text, which toBoolean converts through parseBoolean only when called.
 */
package com.welrafen.ads.serverdrivenui.models

import com.welrafen.ads.extensions.parseBoolean
import kotlinx.serialization.Serializable

@Serializable(with = ParsedBooleanSerializer::class)
class ParsedBoolean(val value: String) {
    /**
     * Stores true as "true" and false as "false".
     */
    constructor(value: Boolean) : this(value.toString())

    fun toBoolean() = value.parseBoolean()
}
