package com.welrafen.ads.serverdrivenui

import com.welrafen.ads.serverdrivenui.components.ButtonUI
import com.welrafen.ads.serverdrivenui.components.SpacerUI
import com.welrafen.ads.serverdrivenui.components.TextViewUI
import com.welrafen.ads.serverdrivenui.components.UnknownComponentUI
import com.welrafen.ads.serverdrivenui.components.VerticalUI
import com.welrafen.ads.serverdrivenui.components.WebViewHtmlTextUI
import com.welrafen.ads.serverdrivenui.components.transform
import com.welrafen.ads.serverdrivenui.models.ComponentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A JSON UI ad read by JsonUIHelper and turned into the UI classes that draw it. */
@RunWith(RobolectricTestRunner::class)
class JsonUITest {
    private val ad = """
        {"adTitle": "Sample", "height": 120, "unusedKey": 1, "components": [
          {"type": "vertical", "data": {"alignment": "sideways", "components": [
            {"type": "text", "data": {"text": "{Title}", "fontSize": 14}},
            {"type": "button", "data": {"text": "Learn more", "url": "PerformClickCTA", "isVisible": "{ShowCTA}"}},
            {"type": "htmlText", "data": {"text": "<b>Safety</b> information"}},
            {"type": "spacer", "data": {"minLength": 8}},
            {"type": "carousel"}
          ]}}
        ]}
    """.trimIndent()

    @Test
    fun parsedAdTransformsToItsUIClasses() {
        val jsonUIAd = JsonUIHelper.fromString(ad)
        assertEquals("Sample", jsonUIAd.adTitle)
        val vertical = jsonUIAd.components!!.single()
        assertNull(vertical.data!!.alignment)

        val ui = vertical.transform() as VerticalUI
        assertEquals(
            listOf(TextViewUI::class, ButtonUI::class, WebViewHtmlTextUI::class, SpacerUI::class, UnknownComponentUI::class),
            ui.components.map { it::class }
        )
        val unknown = vertical.data!!.components!!.last()
        assertEquals(ComponentType.Unknown, unknown.type)
        assertEquals("carousel", unknown.type!!.value)

        val reparsed = JsonUIHelper.fromString(JsonUIHelper.encodeToString(jsonUIAd))
        assertEquals(5, reparsed.components!!.single().data!!.components!!.size)
    }
}
