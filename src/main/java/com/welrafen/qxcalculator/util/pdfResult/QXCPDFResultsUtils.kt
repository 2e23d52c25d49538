/*
 * Turns a calculator content item into plain data for a PDF results page: results become
 * ChartImageResult entries and questions become QuestionAnswer pairs, alongside title, disclaimer
 * and superscript-markup helpers. The companion functions are the entry points. They reach the
 * private per-item converters through the shared instance, and mapNotNull drops any item whose
 * converter returns null. Chart results are built through the list view's row-item conversion,
 * while the other values are read straight from the model.
 */
package com.welrafen.qxcalculator.util.pdfResult

import androidx.recyclerview.widget.RecyclerView
import com.welrafen.qxcalculator.model.contentItems.calculator.Calculator
import com.welrafen.qxcalculator.model.contentItems.calculator.Question
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ChartImageRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ChartImageRowItemExtensions.Companion.toRowItemForResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QXCPDFResultsUtils {

    companion object {
        const val legalDisclaimerTitle = "Legal Notices and Disclaimer"

        /**
         * Keeps the calculator's result order. Only CHART_IMAGE and DEFAULT result types produce
         * entries; results of any other type are skipped.
         */
        fun results(contentItem: ContentItem, listView: RecyclerView): List<ChartImageResult> {
            return contentItem.calculator.results.mapNotNull {
                instance.selectResult(it, listView, contentItem)
            }
        }

        /**
         * Keeps the question order. A multiple-choice question with no selected choice is left
         * out.
         */
        fun questionsAndAnswers(calculator: Calculator): List<QuestionAnswer> {
            return calculator.questions .mapNotNull {
                instance.selectQuestionType(it)
            }
        }

        /**
         * Makes every opening sup tag <sup><small> and every closing one </small></sup>. For
         * example, x<sup>2</sup> becomes x<sup><small>2</small></sup>. Text already in that form
         * is unchanged, because the first alternative matches the whole pair.
         */
        private fun replaceSubscription(value: String) : String {
            return value.replace(Regex("(<sup>+<small>)|(<sup>)"), "<sup><small>").replace(Regex("(</small>+</sup>)|(</sup>)"), "</small></sup>")
        }

        /**
         * Returns fixed HTML disclaimer text, with jobCode inserted only into its last line.
         */
        fun legalDisclaimer(jobCode: String) : String {
            val disclaimer = "*Medrol&#174; (Pfizer, Inc.) or methylprednisolone.<br />The trademarks depicted above are the property of their respective owners.<br /><br />\u00B9Global Strategy for Asthma Management and Prevention: &copy;2020 Global Initiative for Asthma<br /><br />AIRQ<sup>&#174;</sup> is a trademark of Contoso group of companies.<br /><br />&copy;2022 Contoso. All rights reserved. <br />$jobCode Last Updated 4/22 <br/>"
            return disclaimer
        }

        /**
         * Rewrites the text only when a sup or small tag is present; otherwise the input is
         * returned as is.
         */
        fun replaceIfAvailableSuperscriptionTag(value: String): String{
            return if ((Regex("<sup>|<small>(.*?)|</small>|</sup>").containsMatchIn(value))) {
                replaceSubscription(value)
            } else value
        }

        /**
         * A non-empty overrideName wins; a null or empty one falls back to name.
         */
        fun resultTitle(contentItem: ContentItem) : String {
            return "Results for ${if (contentItem.overrideName.isNullOrEmpty()) contentItem.name else contentItem.overrideName}"
        }

        fun resultTitleNoSpace(contentItem: ContentItem) : String {
            return "Results for ${if (contentItem.overrideName.isNullOrEmpty()) contentItem.name else contentItem.overrideName}"
        }

        /**
         * Shared instance that lets the companion functions call the private converters below.
         */
        val instance = QXCPDFResultsUtils()
    }

    private fun checkNull(value: Boolean?): Boolean{
        return value ?: false
    }

    private fun daysToQuestionAnswer(question: Question): QuestionAnswer {
        return QuestionAnswer(question.title, question.inputtedDays.toString())
    }

    private fun dateToQuestionAnswer(question: Question): QuestionAnswer {
        // inputtedDateMs must be set for date questions. It is formatted in the default time zone
        // with English month names.
        return QuestionAnswer(question.title, SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(question.inputtedDateMs!!)))
    }

    private fun multipleToQuestionAnswer(question: Question): QuestionAnswer? {
        // Takes the first choice whose isSelected is true, with null counting as false. Returns
        // null when there are no choices or none is selected.
        return question.answerChoices?.firstOrNull { checkNull(it.isSelected) }?.let{
            QuestionAnswer(question.title, it.titlePrimary)
        }
    }

    private fun toQuestionAnswer(question: Question): QuestionAnswer {
        return QuestionAnswer(question.title, question.inputtedValue)
    }

    private fun selectResult(qxResult: Result, listView: RecyclerView, contentItem: ContentItem): ChartImageResult? {
        when (qxResult.resultType) {
            Result.ResultType.CHART_IMAGE -> {
                // A CHART_IMAGE result always yields an entry. If the row item is not a
                // ChartImageRowItem, a placeholder with an empty title and subtitle and no bitmap
                // is used.
                val result = (qxResult.toRowItemForResult(contentItem, qxResult.resultType, listView) as? ChartImageRowItem)
                return result?.let {
                    ChartImageResult(qxResult.resultType, result.chartImage.title, result.chartImage.subtitle, result.chartImageDrawable.bitmap)
                } ?: ChartImageResult(qxResult.resultType, "", "", null)
            }
            Result.ResultType.DEFAULT -> {
                return toChartImageResult(qxResult)
            }
            else -> return null
        }
    }

    private fun toChartImageResult(result: Result): ChartImageResult{
        return ChartImageResult(result.resultType, result.title, result.answerResult)
    }

    private fun selectQuestionType(question: Question): QuestionAnswer? {
        return when (question.type) {
            // Matches the raw type string against the QuestionsType values. Unknown types fall
            // back to the numeric form and use inputtedValue.
            QuestionsType.NUMERIC.value -> toQuestionAnswer(question)
            QuestionsType.MULTIPLE.value -> multipleToQuestionAnswer(question)
            QuestionsType.DATE.value -> dateToQuestionAnswer(question)
            QuestionsType.DAYS.value -> daysToQuestionAnswer(question)
            else -> toQuestionAnswer(question)
        }
    }
}
