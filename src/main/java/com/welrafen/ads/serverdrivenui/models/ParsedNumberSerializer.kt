/*
 * Encoding tries a float, then an int, then the raw string. Decoding reads a string, keeps
 * parameter references verbatim and normalizes other text through Float.
 */
package com.welrafen.ads.serverdrivenui.models

import com.welrafen.ads.extensions.isValidParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ParsedNumberSerializer : KSerializer<ParsedNumber> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ParsedNumber", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ParsedNumber) {
        try {
            encoder.encodeFloat(value.value.toFloat())
        } catch (e: NumberFormatException) {
            try {
                encoder.encodeInt(value.value.toInt())
            } catch (e1: NumberFormatException) {
                encoder.encodeString(value.value)
            }
        }
    }

    override fun deserialize(decoder: Decoder): ParsedNumber {
        val value = decoder.decodeString()

        return when {
            value.isValidParameter() -> ParsedNumber(value)
            else -> {
                try {
                    // Literal text is rebuilt from its Float, so "5" is stored as "5.0".
                    ParsedNumber(value.toFloat())
                } catch (e: NumberFormatException) {
                    // Text that is neither a parameter nor numeric, such as "abc", fails decoding
                    // here.
                    throw SerializationException("Invalid parameter: $value")
                }
            }
        }
    }
}
