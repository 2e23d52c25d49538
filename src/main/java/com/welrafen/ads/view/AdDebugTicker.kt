/*
 * Shows a small ad debug panel with a one-line status summary and up to four per-request text
 * slots. updateView builds both from a list of AdDebugInfoApp entries, reading each entry's
 * timestamps and status and filling one TextView per slot. Tapping a filled slot hands its entry
 * to adDebugBinder, whose callback toggles isExpanded, which shows or hides the ticker block.
 * Touch listeners and performClick are routed to the summary text.
 */
package com.welrafen.ads.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.welrafen.ads.databinding.LayoutAdDebugTickerBinding
import com.welrafen.ads.debug.AdDebugBinder
import com.welrafen.ads.debug.AdDebugInfoApp
import com.welrafen.ads.extensions.htmlBold
import com.welrafen.ads.extensions.htmlFontColor
import com.welrafen.ads.model.AdStatus

internal class AdDebugTicker : RelativeLayout {

    private lateinit var binding: LayoutAdDebugTickerBinding
    /**
     * Optional; when it is null, tapping a slot does nothing.
     */
    var adDebugBinder : AdDebugBinder? = null

    private val colorLoading = "#ffa500"
    private val colorLoaded = "#00A82D"
    private val colorFailed = "#fa4f55"

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    /**
     * attrs is not read; both constructors end up with the same inflation.
     */
    private fun initViews(attrs: AttributeSet?) {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout to this view, so binding must be set before updateView,
        // isExpanded or the touch overrides are used.
        binding = LayoutAdDebugTickerBinding.inflate(inflater, this, true)
    }

    fun updateView(logs: List<AdDebugInfoApp>) {
        val totalCount = logs.count()
        val loadedCount = logs.count { it.status == AdStatus.loaded }
        val failedCount = logs.count { it.status == AdStatus.failed }
        // Anything neither loaded nor failed (none, needsLoading, loading) counts as in progress
        // and gets the loading colour.
        val otherCount = totalCount - loadedCount - failedCount

        binding.textSummary.setText(Html.fromHtml("${totalCount} Ad(s)<br>Bidding:<br>Ad Load:<br>Total:<br>" +
                "${otherCount.toString().htmlFontColor(colorLoading)} | ${failedCount.toString().htmlFontColor(colorFailed)} | ${loadedCount.toString().htmlFontColor(colorLoaded)}"))

        // Only the first four entries get a slot; a list shorter than four leaves the remaining
        // slots blank.
        update(binding.textRequest1, logs.getOrNull(0))
        update(binding.textRequest2, logs.getOrNull(1))
        update(binding.textRequest3, logs.getOrNull(2))
        update(binding.textRequest4, logs.getOrNull(3))
    }

    private fun update(textView: TextView, info: AdDebugInfoApp?) {
        // Slots stay visible even without an entry, so the layout does not shift as requests
        // arrive.
        textView.visibility = View.VISIBLE

        if (info != null) {
            // Every duration is measured from when the request was built; a stage that has not
            // finished is measured up to the current time.
            val startTime = info.requestBuiltDate.time

            // For example, built at 1000 and bidding finished at 1250 gives 250, shown as "250ms".
            val biddingTime = (info.biddingFinishedDate?.time ?: System.currentTimeMillis()) - startTime
            // Until the request has started, this slot line shows "..." instead of a time.
            val requestTime = info.requestStartDate?.let {
                val elapsed = (info.requestFinishedDate?.time ?: System.currentTimeMillis()) - it.time
                elapsed.formatElapsed()
            } ?: "..."
            val totalTime = (info.requestFinishedDate?.time ?: System.currentTimeMillis()) - startTime
            val status = info.status.format()

            // Banner size is preferred over the native format ID; with neither, the line is empty.
            val requestMetaData = (info.bannerInfo?.size ?: info.nativeInfo?.formatID  ) ?: ""
            val data = "${info.pos.toString().htmlBold()}" +
                    "<br>${biddingTime.formatElapsed()}<br>$requestTime" +
                    "<br>${totalTime.formatElapsed()}<br>$status" +
                    "<br>$requestMetaData"

            textView.text = Html.fromHtml(data)
        } else {
            textView.text = ""
        }

        textView.setOnClickListener {
            info?.let{
                // The callback's Boolean argument is negated and written to isExpanded.
                adDebugBinder?.showAdDebugInfoDialog(it) { isExpanded = !it }
            }
        }
    }

    /**
     * Zero or negative durations render as an empty string rather than "0ms".
     */
    private fun Long.formatElapsed(): String = if (this <= 0L) "" else "${this}ms"

    private fun AdStatus.format() = when (this) {
        AdStatus.none, AdStatus.needsLoading -> this.toString()
        AdStatus.loading -> this.toString().htmlFontColor(colorLoading)
        AdStatus.loaded -> this.toString().htmlFontColor(colorLoaded).htmlBold()
        AdStatus.failed -> this.toString().htmlFontColor(colorFailed).htmlBold()
    }

    var isExpanded: Boolean
        get() {
            return binding.layoutTickers.visibility == View.VISIBLE
        }
        set(value) {
            // INVISIBLE keeps the block's space in the layout, unlike GONE.
            binding.layoutTickers.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * A touch listener set on the ticker, such as the drag listener, lands on the summary text
     * instead.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        binding.textSummary.setOnTouchListener(l)
    }

    override fun performClick(): Boolean {
        return binding.textSummary.performClick()
    }

}
