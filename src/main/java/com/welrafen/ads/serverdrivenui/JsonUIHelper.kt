package com.welrafen.ads.serverdrivenui

import android.content.Context
import com.welrafen.ads.serverdrivenui.models.JsonUIAd
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reads and writes JSON UI ads; unknown keys are skipped. Assets are read through the library's
 * Context (bound by AdSettings.configure).
 */
object JsonUIHelper : KoinComponent {
    private val context: Context by inject()

    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    private val prettyJson = Json(json) { prettyPrint = true }

    fun fromString(string: String): JsonUIAd = json.decodeFromString(JsonUIAd.serializer(), string)

    fun encodeToString(jsonUIAd: JsonUIAd): String = json.encodeToString(JsonUIAd.serializer(), jsonUIAd)

    fun loadFromAssets(filename: String): String = context.assets.open(filename).bufferedReader().use { it.readText() }

    /** Text that is not JSON comes back unchanged. */
    fun parseAndPrettifyJsonIfPossible(string: String): String =
        runCatching { prettyJson.encodeToString(JsonElement.serializer(), json.parseToJsonElement(string)) }.getOrDefault(string)
}
