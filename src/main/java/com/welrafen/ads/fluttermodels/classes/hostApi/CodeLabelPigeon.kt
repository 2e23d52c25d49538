/*
 * Holds one code and label pair, which AdDebugParametersApiCodec sends under type byte 128 as a
 * two-entry list.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

data class CodeLabelPigeon (
    val code: String,
    val label: String
) {

    fun toList(): List<Any> {
        return listOf(
            code,
            label
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): CodeLabelPigeon {
            // Both entries must be non-null strings; a null or a value of another type makes the
            // cast throw.
            val code = __pigeon_list[0] as String
            val label = __pigeon_list[1] as String
            return CodeLabelPigeon(
                code,
                label
            )
        }
    }

}
