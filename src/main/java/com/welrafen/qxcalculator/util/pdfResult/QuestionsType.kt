/*
 * Names the question type strings that select how an answer is formatted.
 */
package com.welrafen.qxcalculator.util.pdfResult

enum class QuestionsType(val value:String) {
    NUMERIC("numeric_input"), MULTIPLE("multiple_choice"), DATE("date_input"), DAYS("days_input")
}
