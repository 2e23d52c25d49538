/*
 * Encodes an enum as a plain string through caller-supplied conversions in both directions, so the
 * wire text need not match the constant names.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumAsStringSerializer<T : Enum<*>?>(serialName: String, val serialize: (T) -> String, val deserialize: (String) -> T) :
    KSerializer<T> {
    /**
     * The primitive string kind makes formats write a bare string value. Any unknown input text is
     * handled only by the deserialize lambda.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(serialize.invoke(value))
    override fun deserialize(decoder: Decoder): T = deserialize.invoke(decoder.decodeString())
}
