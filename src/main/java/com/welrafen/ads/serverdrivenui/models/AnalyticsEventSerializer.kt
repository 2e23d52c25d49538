package com.welrafen.ads.serverdrivenui.models

/**
 * Encoding writes the value string, so Unknown round-trips its raw text; null decodes as empty.
 */
class AnalyticsEventSerializer : EnumAsStringSerializer<AnalyticsEvent>(
    "AnalyticsEvent",
    { it.value },
    {
        // Unrecognised strings map to Unknown, which keeps the raw value
        AnalyticsEvent.values().firstOrNull { x -> x.value == it }
            ?: AnalyticsEvent.Unknown.apply { value = it ?: "" }
    })
