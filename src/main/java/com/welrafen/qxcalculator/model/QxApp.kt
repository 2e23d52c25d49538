/*
 * Enum of two app variants; valueOf matches constant names, not the lowercase labels.
 */
package com.welrafen.qxcalculator.model

enum class QxApp(name: String) {
    QXMD("qxmd"),
    MEDSCAPE("medscape")
}
