/*
 * A layout dimension holding a concrete value or one of two sentinels, -1 for match_parent and -2
 * for wrap_content, plus a string code.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = SizeSerializer::class)
class Size(val value: Int, val code: String) {

    companion object {

        const val MATCH_PARENT = -1

        const val WRAP_CONTENT = -2

        val matchParent = Size(MATCH_PARENT, "match_parent")

        val wrapContent = Size(WRAP_CONTENT, "wrap_content")
    }
}
