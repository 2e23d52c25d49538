/*
 * Holds one anchor's href and link text; either may be null.
 */
package com.welrafen.qxcalculator.util

data class AnchorLink(
    val href: String?,
    val text: String?
)
