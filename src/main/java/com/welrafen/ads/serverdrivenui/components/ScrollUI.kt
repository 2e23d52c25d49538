/*
 * Renders a server-described container whose children are built from the same data, laying them
 * out in a scrollable Row or Column. Content picks the axis, and each scroll composable wraps
 * size, background, border, padding and indicators around the scroll modifier before optionally
 * starting an auto-scroll loop. That loop and the pointer handlers share one remembered flag: a
 * tap, a drag or leaving composition clears it, and autoScroll reads it before scheduling each
 * next step.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.welrafen.ads.compose.ui.detectDragUnconsumed
import com.welrafen.ads.compose.ui.detectTapUnconsumed
import com.welrafen.ads.globals.runDelayed
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ContainerSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import com.welrafen.ads.serverdrivenui.models.ScrollAxis
import com.welrafen.ads.serverdrivenui.models.ScrollSupport

class ScrollUI(private val data: Data) : ComponentUI, ContainerSupport, BorderSupport,
    BackgroundSupport, ScrollSupport {

    /**
     * A null child list becomes empty, so isEmpty then returns true because all() over no elements
     * is true.
     */
    override val components: List<ComponentUI> = data.components?.map { it.transform() } ?: emptyList()

    override val isVisible: ParsedBoolean? = data.isVisible

    override lateinit var adContext: AdContext

    /**
     * The Int conversion truncates any fractional width; the same holds for height and
     * cornerRadius.
     */
    override var width: Int? = data.width?.toInt()

    override var height: Int? = data.height?.toInt()

    override var weight: Float? = data.weight

    override var paddingTop: Float? = data.paddingTop

    override var paddingBottom: Float? = data.paddingBottom

    override var paddingLeft: Float? = data.paddingLeft

    override var paddingRight: Float? = data.paddingRight

    override var maxWidth: Float? = data.maxWidth

    override var maxHeight: Float? = data.maxHeight

    override val alignment: JAlignment? = data.alignment

    override val borderWidth: Float? = data.borderWidth

    override val borderColor: String? = data.borderColor

    override val cornerRadius: Int? = data.cornerRadius?.toInt()

    override val backgroundColor: String? = data.background

    override val spacing: ParsedNumber? = data.spacing

    /**
     * Only ScrollAxis.Horizontal gives a Row; Default and any other value fall through to the
     * vertical Column in Content.
     */
    override val scrollAxis: ScrollAxis = data.scrollAxis ?: ScrollAxis.Default

    override val showsIndicators: Boolean? = data.showsIndicators

    override val scrollSeconds: Float? = data.scrollSeconds

    override val totalScrollAmount: Int? = data.totalScrollAmount

    override val scrollCounter: Int? = data.scrollCounter

    override fun isEmpty(adContext: AdContext): Boolean {
        return components.all { it.isEmpty(adContext) }
    }

    /** Desired number of fps for AutoScroll animation. */
    internal val frameRate = 30

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        // The lateinit field is assigned on every composition, before anything below reads it;
        // reading it before the first Content call throws.
        this.adContext = adContext
        // Returning here means a hidden container emits no layout and never fires onAppearEvent.
        if (!this.isVisible(adContext)) return
        if (scrollAxis == ScrollAxis.Horizontal) {
            HorizontalScroll(adContext = adContext)
        } else {
            VerticalScroll(adContext = adContext)
        }
        // Keyed on data, so the appear event fires once per time this enters composition and again
        // only if a different data instance is passed.
        LaunchedEffect(data) { adContext.onAppearEvent(data) }
    }

    @Composable
    private fun HorizontalScroll(adContext: AdContext) {
        // Starts true and is never set back to true, so once a tap, drag or dispose stops
        // auto-scroll it stays off while this stays composed.
        val enableAutoScroll = remember { mutableStateOf(true) }
        val scrollState = rememberScrollState()
        // Modifiers before horizontalScroll size and decorate the visible viewport, so they do not
        // move with the content; the Unit keys keep the gesture detectors running across
        // recompositions.
        val baseModifier = Modifier.size(this).background(this).border(this)
            .padding(this).showsIndicators(scrollState)
            .horizontalScroll(scrollState)
            .pointerInput(Unit) {
                detectTapUnconsumed { _ -> enableAutoScroll.value = false }
            }.pointerInput(Unit) {
                detectDragUnconsumed { _, _ -> enableAutoScroll.value = false }
            }
        val modifier = baseModifier.tapEvent(data, adContext)
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement(),
            verticalAlignment = verticalAlignment()
        ){
            // Children get this Row's scope and a null column scope.
            components.forEach { it.Content(adContext, null, this) }
        }
        if (isAutoScrollEnabled) {
            // Keyed on Unit, the loop starts once per entry into composition; onDispose clears the
            // flag so a pending step scrolls once more and its check then ends the chain.
            DisposableEffect(Unit) {
                // Without server values each period is 1 second and totalScrollAmount is 10.
                autoScroll(
                    scrollState, scrollSeconds ?: 1f, totalScrollAmount ?: 10
                ) { enableAutoScroll.value }
                onDispose { enableAutoScroll.value = false }
            }
        }
    }

    @Composable
    private fun VerticalScroll(adContext: AdContext) {
        val enableAutoScroll = remember { mutableStateOf(true) }
        val scrollState = rememberScrollState()
        // Same chain as the horizontal case, with verticalScroll and the Column's arrangement and
        // alignment.
        val baseModifier = Modifier.size(this).background(this).border(this)
            .padding(this).showsIndicators(scrollState)
            .verticalScroll(scrollState)
            .pointerInput(Unit) {
                detectTapUnconsumed { _ -> enableAutoScroll.value = false }
            }.pointerInput(Unit) {
                detectDragUnconsumed { _, _ -> enableAutoScroll.value = false }
            }
        val modifier = baseModifier.tapEvent(data, adContext)
        Column(
            modifier = modifier,
            verticalArrangement = verticalArrangement(),
            horizontalAlignment = horizontalAlignment()
        ){
            // Children get this Column's scope and a null row scope.
            components.forEach { it.Content(adContext, this, null) }
        }
        if (isAutoScrollEnabled) {
            DisposableEffect(Unit) {
                // Same one-shot start and dispose handling as HorizontalScroll.
                autoScroll(scrollState, scrollSeconds ?: 1f, totalScrollAmount ?: 10) { enableAutoScroll.value }
                onDispose { enableAutoScroll.value = false }
            }
        }
    }

    // Scrolls one step per frame and jumps back to the start once the end is reached, until a tap
    // or drag turns enableAutoScroll off (read at each step).
    internal fun autoScroll(scrollState: ScrollState, everySeconds: Float, totalScrollAmount: Int, enableAutoScroll: () -> Boolean) {
        // With everySeconds 1 and frameRate 30 this is 33.33 ms, which toLong truncates to a 33 ms
        // wait per step.
        val delay = (1000 * everySeconds) / frameRate
        runDelayed(delay.toLong()) {
            val to = everySeconds * totalScrollAmount
            // With maxValue 600 and the defaults, to is 10 and increment is 60, so each step moves
            // 60 / 30 = 2 px, about 60 px per second, and a full pass takes about 10 seconds.
            val increment = scrollState.maxValue / to
            val scrollBy = increment / frameRate
            scrollState.scrollBy(scrollBy)
            // At the end of the content, go back to the start.
            if (scrollState.value >= scrollState.maxValue) {
                // After jumping to 0 the value is below maxValue again, so the loop keeps cycling;
                // when maxValue is 0 the value stays at 0, which is not below 0, and the chain
                // stops without scheduling another step.
                scrollState.scrollTo(0)
            }
            when {
                (scrollState.value < scrollState.maxValue && enableAutoScroll()) ->
                    autoScroll(
                        scrollState, everySeconds, totalScrollAmount,
                        enableAutoScroll
                    )
            }
        }
    }
}
