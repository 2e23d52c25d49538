/*
 * Pairs a component type with its data; both default to null, so absent JSON fields still decode.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable
data class Component(
    val type: ComponentType? = null,
    val data: Data? = null
)
