/*
 * Enum distinguishing an AIRQ PDF download type from NONE.
 */
package com.welrafen.qxcalculator.model.download

enum class DownloadPdfType {
    AIRQ,
    NONE
}
