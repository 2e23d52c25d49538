/*
 * Matches the exact, case-sensitive string; an unmatched one becomes Unknown holding that raw
 * string, so serializing it writes the same text back.
 */
package com.welrafen.ads.serverdrivenui.models

class ComponentTypeSerializer : EnumAsStringSerializer<ComponentType>(
    serialName = "ComponentType",
    serialize = { it.value },
    deserialize = { value -> 
        ComponentType.values().firstOrNull { it.value == value } 
        ?: ComponentType.Unknown.also { it.value = value ?: "" }
    }
)
