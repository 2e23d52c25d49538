/*
 * Writes the two sentinel sizes as their codes and all other sizes as ints. Reads strings back
 * into the shared sentinel instances or into a new Size with an empty code.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SizeSerializer : KSerializer<Size> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Size", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Size) {
        // Matches on value rather than code, so any Size holding -1 encodes as "match_parent".
        when (value.value) {
            Size.MATCH_PARENT -> encoder.encodeString(Size.matchParent.code)
            Size.WRAP_CONTENT -> encoder.encodeString(Size.wrapContent.code)
            else -> encoder.encodeInt(value.value)
        }
    }

    override fun deserialize(decoder: Decoder): Size =
        when (val value = decoder.decodeString()) {
            Size.matchParent.code -> Size.matchParent
            Size.wrapContent.code -> Size.wrapContent
            else -> Size(value.toInt(), "")
        }
}
