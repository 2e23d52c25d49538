/*
 * Null encodes as an empty string, and unmatched strings decode to null.
 */
package com.welrafen.ads.serverdrivenui.models

class JAlignmentSerializer : EnumAsStringSerializer<JAlignment?>(
    "JAlignment",
    { it?.value ?: "" },
    { value -> JAlignment.values().firstOrNull { it.value == value } }
)
