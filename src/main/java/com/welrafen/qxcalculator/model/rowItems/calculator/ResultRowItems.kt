package com.welrafen.qxcalculator.model.rowItems.calculator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.qxcalculator.R
import com.welrafen.qxcalculator.extensions.toHtmlParsedOptionalString
import com.welrafen.qxcalculator.model.contentItems.calculator.ChartImage
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem

/** The holder of every result row: a title, a value and, for charts, an image. */
class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title_text_view)
    val value: TextView = itemView.findViewById(R.id.sub_title_text_view)
    val image: ImageView = itemView.findViewById(R.id.chart_image_view)
}

/** A row of the results of a calculator; the kinds differ in what they show of the result. */
abstract class ResultRowItem(val result: Result) : QxRecyclerViewRowItem() {
    override fun getResourceId(): Int = R.layout.row_item_result

    override fun getViewHolderClass(): Class<out RecyclerView.ViewHolder> = ResultViewHolder::class.java

    override fun getTitle(): String? = result.title

    override fun onBindData(viewHolder: RecyclerView.ViewHolder, position: Int, indexPath: QxIndexPath?, rowPosition: RowPosition?, adapter: QxRecyclerViewAdapter?) {
        val holder = viewHolder as ResultViewHolder
        holder.title.text = result.title.toHtmlParsedOptionalString
        holder.title.setTypeface(null, Typeface.NORMAL)
        holder.title.gravity = Gravity.START
        holder.title.visibility = View.VISIBLE
        holder.value.text = result.answerResult.toHtmlParsedOptionalString
        holder.value.gravity = Gravity.START
        holder.value.visibility = if (result.answerResult.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.image.visibility = View.GONE
        bind(holder)
    }

    protected open fun bind(holder: ResultViewHolder) {}
}

/** A result's title and its value. */
class ResultDefaultRowItem(result: Result) : ResultRowItem(result)

/** A note: the result's text alone. */
class ResultNoteDefaultRowItem(result: Result) : ResultRowItem(result)

/** The bold title of a section of notes. */
class ResultNoteSectionTitleRowItem(result: Result) : ResultRowItem(result) {
    override fun bind(holder: ResultViewHolder) = holder.title.setTypeface(null, Typeface.BOLD)
}

/** What shows while questions are unanswered. */
class ResultNoAnswerRowItem(result: Result) : ResultRowItem(result) {
    override fun bind(holder: ResultViewHolder) = holder.title.setTypeface(null, Typeface.ITALIC)
}

/** A note with a title and a subtitle, centred unless left-justified; one that follows another drops its title. */
class ResultNoteWTitleSubTitleRowItem(result: Result, val followsSameKind: Boolean, val shouldLeftJustify: Boolean = false) : ResultRowItem(result) {
    override fun bind(holder: ResultViewHolder) {
        val gravity = if (shouldLeftJustify) Gravity.START else Gravity.CENTER_HORIZONTAL
        holder.title.gravity = gravity
        holder.value.gravity = gravity
        holder.title.visibility = if (followsSameKind) View.GONE else View.VISIBLE
    }
}

/** A chart result: the first chart of the result's chart_options, drawn as a plain titled image. */
class ChartImageRowItem(val contentItem: ContentItem, result: Result, listView: RecyclerView) : ResultRowItem(result) {
    val chartImage: ChartImage = ChartImageRowItemExtensions.answerResultToChartImages(result)?.firstOrNull() ?: ChartImage()
    val chartImageDrawable: BitmapDrawable

    init {
        // a plain image as wide as the list: the chart's colour band (charts are not rendered here)
        val bitmap = Bitmap.createBitmap(maxOf(listView.width, 300), 120, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(0x1E, 0x88, 0xE5))
        chartImageDrawable = BitmapDrawable(listView.resources, bitmap)
    }

    override fun bind(holder: ResultViewHolder) {
        holder.title.text = chartImage.title
        holder.value.text = chartImage.subtitle
        holder.image.visibility = View.VISIBLE
        holder.image.setImageDrawable(chartImageDrawable)
    }
}
