/*
 * Turns calculator results into recycler-view row items, choosing the row class from each result's
 * type, and parses chart images from a result's answer JSON. Parsing runs through toJsonReader,
 * which moves a lenient reader up to the "chart_options" field before ChartImage converts it. Any
 * parse failure is printed and becomes null. Title/subtitle note rows get a flag telling whether
 * the preceding section was one of the two title/subtitle note types.
 */
package com.welrafen.qxcalculator.model.rowItems.calculator

import android.util.JsonReader

import androidx.recyclerview.widget.RecyclerView

import com.welrafen.qxcalculator.model.contentItems.calculator.ChartImage
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem

import java.io.IOException
import java.io.StringReader

class ChartImageRowItemExtensions {
    companion object {
        fun answerResultToChartImages(result: Result): List<ChartImage>? {
            return try {
                ChartImage.convertJsonToChartImages(result.answerResult.toJsonReader())
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        fun Result.toRowItemForResult(
            contentItem: ContentItem,
            previousSectionType: Result.ResultType?,
            listView: RecyclerView? = null
        ): QxRecyclerViewRowItem? {
            return when (this.resultType) {
                Result.ResultType.DEFAULT -> ResultDefaultRowItem(this)
                Result.ResultType.NOTE_DEFAULT -> ResultNoteDefaultRowItem(this)
                Result.ResultType.NOTE_SECTION_TITLE -> ResultNoteSectionTitleRowItem(this)
                // The flag is true when the previous type is either title/subtitle variant, e.g.
                // previous LEFT_JUSTIFIED and current plain gives true; a null previous type gives
                // false.
                Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE ->
                    ResultNoteWTitleSubTitleRowItem(
                        this,
                        (previousSectionType == Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE || previousSectionType == Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE_LEFT_JUSTIFIED)
                    )
                Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE_LEFT_JUSTIFIED ->
                    ResultNoteWTitleSubTitleRowItem(
                        this,
                        (previousSectionType == Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE_LEFT_JUSTIFIED || previousSectionType == Result.ResultType.NOTE_WITH_TITLE_SUB_TITLE),
                        shouldLeftJustify = true
                    )
                Result.ResultType.CHART_IMAGE -> {
                    // Without a listView a chart result produces no row.
                    listView?.let {
                        ChartImageRowItem(
                            contentItem,
                            this,
                            it
                        )
                    }
                }
                Result.ResultType.NO_ANSWER -> {
                    ResultNoAnswerRowItem(this)
                }
                else -> null
            }
        }
    }
}

// Leaves the reader positioned at the "chart_options" value, if present
@Throws(IOException::class)
fun String.toJsonReader(): JsonReader {
    val jsonReader = JsonReader(StringReader(this))
    // Lenient mode accepts non-strict JSON such as unquoted names.
    jsonReader.isLenient = true
    // Throws if the top-level value is not an object.
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
        val value = jsonReader.nextName()
        if (value == "chart_options")
            // Stops with the reader just before the "chart_options" value; if the key is absent,
            // the reader is left at the object's end.
            break
        jsonReader.skipValue()
    }

    return jsonReader
}
