/*
 * Maps ClickAction to and from its string, matching case-insensitively and falling back to
 * PerformClickURL for any unrecognised value.
 */
package com.welrafen.ads.serverdrivenui.models

class ClickActionSerializer : EnumAsStringSerializer<ClickAction>(
    serialName = "ClickAction",
    serialize = { it.value },
    deserialize = { value -> ClickAction.values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ClickAction.PerformClickURL }
)
