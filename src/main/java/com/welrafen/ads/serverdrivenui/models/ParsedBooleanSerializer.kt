/*
 * Converts ParsedBoolean to and from a string primitive. Text that passes isValidParameter is kept
 * verbatim as a parameter reference, and "0", "1", "true" or "false" in any case are read as
 * literal booleans. Encoding writes parameter text as a string and everything else as a boolean.
 */
package com.welrafen.ads.serverdrivenui.models

import com.welrafen.ads.extensions.isValidParameter
import com.welrafen.ads.extensions.parseBoolean
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ParsedBooleanSerializer : KSerializer<ParsedBoolean> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ParsedBoolean", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ParsedBoolean) {
        if (value.value.isValidParameter()) {
            encoder.encodeString(value.value)
        } else {
            encoder.encodeBoolean(value.toBoolean())
        }
    }

    /**
     * Example: "TRUE" lowercases to "true" and is parsed, while "yes" raises
     * SerializationException.
     */
    override fun deserialize(decoder: Decoder): ParsedBoolean {
        val value = decoder.decodeString()

        return when {
            value.isValidParameter() -> ParsedBoolean(value)
            value.lowercase(Locale.getDefault()) in listOf("0", "1", "true", "false") -> ParsedBoolean(value.parseBoolean())
            else -> throw SerializationException("Invalid parameter: $value")
        }
    }
}
