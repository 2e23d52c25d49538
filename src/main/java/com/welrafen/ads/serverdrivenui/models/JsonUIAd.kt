/*
 * Holds one ad's title, background, size, id and components, and any field may be absent from
 * JSON.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonUIAd(
    val adTitle: String? = null,
    val background: String? = null,
    val width: Float? = null,
    val height: Float? = null,
    val id: Int? = null,
    val components: MutableList<Component>? = ArrayList()
)
