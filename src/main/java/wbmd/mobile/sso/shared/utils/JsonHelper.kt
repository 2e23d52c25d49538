package wbmd.mobile.sso.shared.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** JSON of the sign-on API: unknown keys are skipped, defaults are written. */
object JsonHelper {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

    fun <T> safeEncodeToString(serializer: KSerializer<T>, value: T): String =
        json.encodeToString(serializer, value)

    fun <T> safeDecodeString(serializer: KSerializer<T>, string: String): T =
        json.decodeFromString(serializer, string)
}
