/*
 * Renders server-supplied HTML text inside an Android WebView hosted in Compose through
 * AndroidView. Its properties are copied from Data at construction, and adContext resolves dynamic
 * strings, booleans and numbers from them at render time. Content first stores the context and
 * stops if the component is hidden. It then applies the size, background, padding and click
 * modifiers before the factory configures the WebView. When auto-scroll is on and a speed
 * resolves, a WebViewClient injects a scrolling script after the page loads and hands link
 * navigations to the external browser.
 */
package com.welrafen.ads.serverdrivenui.components

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.welrafen.ads.extensions.toColor
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.ClickSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.FrameSupport
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.PaddingSupport
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import com.welrafen.ads.serverdrivenui.models.TextBaseSupport

class WebViewHtmlTextUI(protected val data: Data) : ComponentUI, 
    FrameSupport, PaddingSupport, TextBaseSupport, ClickSupport, BackgroundSupport {

    /**
     * Set at the start of Content; reading it before Content has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var adContext: AdContext

    override var width: Int? = data.width?.toInt()
    override var height: Int? = data.height?.toInt()
    override var maxWidth: Float? = data.maxWidth
    override var maxHeight: Float? = data.maxHeight
    override var paddingTop: Float? = data.paddingTop
    override var paddingBottom: Float? = data.paddingBottom
    override var paddingLeft: Float? = data.paddingLeft
    override var paddingRight: Float? = data.paddingRight
    override var text: String? = data.text
    override val fontColor: String? = data.fontColor
    override val alignment: JAlignment? = data.alignment
    override val urlString: String? = data.url
    override val clickAction: ClickAction? = data.clickAction
    override val isVisible: ParsedBoolean? = data.isVisible
    override val backgroundColor: String? = data.background
    private val cssStyle: String? = data.cssStyle
    private val isInlined: ParsedBoolean? = data.isInlined
    private val alwaysShowScrollIndicator: ParsedBoolean? = data.alwaysShowScrollIndicator
    private var isAutoScroll: ParsedBoolean? = data.isAutoScroll
    private val autoScrollSpeed: ParsedNumber? = data.autoScrollSpeed
    override val lineHeight: ParsedNumber? = data.lineHeight

    /**
     * The component counts as empty when its text, with null treated as an empty string, resolves
     * to an empty string after dynamic substitution.
     */
    override fun isEmpty(adContext: AdContext): Boolean {
        return adContext.getDynamicAdStrings(
            text ?: ""
        ).isEmpty()
    }

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        this.adContext = adContext

        if (!isVisible(adContext)) {
            return
        }

        // The factory runs when the view is first created, and no update block is passed, so the
        // WebView is configured once from the values held at that time.
        AndroidView(
            modifier = Modifier
                .size(this)
                .background(this)
                .padding(this)
                .clickability(data, adContext),
            factory = { context ->
                WebView(context).apply {
                    with(settings) {
                        javaScriptEnabled = true
                    }
                    // Resolved and parsed as the Compose background is; an unparseable colour is left out.
                    backgroundColor?.let { adContext.stringValue(it).toColor() }?.let { setBackgroundColor(it.toArgb()) }
                    // The HTML is loaded with a null base URL and a null history URL, and its
                    // dynamic strings are resolved through getDynamicAdStrings before loading.
                    loadDataWithBaseURL(
                        null,
                        adContext.getDynamicAdStrings(buildHtmlString(cssStyle, isInlined)),
                        "text/html",
                        "UTF-8",
                        null
                    )

                    // Null and false both compare unequal to true, so the indicator is forced only
                    // when the flag resolves to true; the bar then stops fading and is drawn
                    // outside the content.
                    if (alwaysShowScrollIndicator?.let(adContext::booleanValue) == true) {
                        isVerticalScrollBarEnabled = true
                        isScrollbarFadingEnabled = false
                        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                    }

                    // The client is installed only when auto-scroll resolves to true and the speed
                    // resolves to a number through intValue; otherwise the WebView keeps its
                    // default client.
                    if (isAutoScroll?.let(adContext::booleanValue) == true) {
                        autoScrollSpeed?.let { adContext.intValue(autoScrollSpeed) }?.toInt()?.let { scrollSpeed ->
                            webViewClient = object : WebViewClient() {
                                // Runs the scrolling script after each page finish that is
                                // reported for this WebView.
                                override fun onPageFinished(view: WebView?, url: String?) {
                                    // Start auto-scrolling once the page has loaded
                                    evaluateJavascript(
                                        javaScriptToHandleScrollingOnTouch(scrollSpeed),
                                        null
                                    )
                                    super.onPageFinished(view, url)
                                }

                                // Every navigation the page requests is handed to the browser, and
                                // returning true keeps the WebView on its loaded HTML.
                                override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    url: String?
                                ): Boolean {
                                    adContext?.openUrlInBrowserWithUrlString(url)
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        )
    }


    /**
     * Builds a script that scrolls the page down one CSS pixel every intScrollSpeed milliseconds,
     * so a larger number means slower scrolling: 20 gives about 50 pixels a second. The first
     * touchstart clears the interval, and scrolling does not resume.
     */
    fun javaScriptToHandleScrollingOnTouch(intScrollSpeed: Int): String {
       return """
            
              var scrollIntervalId;

              function autoScroll() {
                   window.scrollBy(0, 1);
              }

              // Start auto-scrolling
              scrollIntervalId = setInterval(autoScroll, ${intScrollSpeed});

              // Function to stop auto-scrolling on touch
              function stopAutoScroll() {
                    clearInterval(scrollIntervalId);
              }

              // Attach a touch event listener to the document
              document.addEventListener('touchstart', stopAutoScroll);
        """.trimIndent()
    }
}
