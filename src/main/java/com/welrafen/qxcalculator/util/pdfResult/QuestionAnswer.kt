/*
 * Holds one question title with its answer as display text.
 */
package com.welrafen.qxcalculator.util.pdfResult

data class QuestionAnswer(val question: String, val answer: String)
