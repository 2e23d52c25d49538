/*
 * Holds two fixed status strings for the VisitorAPI being present or missing.
 */
package com.welrafen.omniture.utils

class Constants {
    companion object {
        const val VISITOR_API_MISSING = "VisitorAPI Missing"
        const val VISITOR_API_PRESENT = "VisitorAPI Present"

    }
}
