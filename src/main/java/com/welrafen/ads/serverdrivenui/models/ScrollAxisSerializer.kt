/*
 * Encodes ScrollAxis by its string; unknown strings decode to Default, and "vertical" decodes to
 * Vertical.
 */
package com.welrafen.ads.serverdrivenui.models

class ScrollAxisSerializer
    :
    EnumAsStringSerializer<ScrollAxis>("ScrollAxis", { it.value }, { str ->
        ScrollAxis.values().firstOrNull { it.value == str } ?: ScrollAxis.Default
    })
